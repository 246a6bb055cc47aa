/*
 * Makes the whole dmmCooperationBtn layout clickable, posting a DmmLoginEvent built with the value
 * 2 on each tap for whatever subscriber the bus has. The listener is set in code rather than
 * through a view binding, and unbinding releases nothing.
 */
package com.galratix.idol.controller.Settings;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.event.DmmLoginEvent;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

public class SettingsDmmCooperationController extends AbstractController {

    @Inject
    Bus bus;

    @Inject
    Activity activity;

    RelativeLayout dmmCooperationBtn;

    @Override
    protected void onPostBindingView() {
        dmmCooperationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bus.post(new DmmLoginEvent(2));
            }
        });
    }

    @Override
    protected void onPreUnbindingView() {

    }
}
