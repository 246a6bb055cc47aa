/*
 * Relays the app bar's vertical offset to the event bus together with the header height, so other
 * controllers can move their views in step. The listener is attached after view binding and
 * removed before unbinding. onResume and onPause do nothing.
 */
package com.galratix.idol.controller.Header;

import android.content.Context;
import android.support.design.widget.AppBarLayout;

import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.event.HeaderOffsetChangeEvent;
import com.galratix.idol.util.ViewUtil;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

public class HeaderOffsetController extends AbstractController implements AppBarLayout.OnOffsetChangedListener{

    @Inject
    Bus bus;

    @Inject
    Context context;

    AppBarLayout appBarLayout;

    @Override
    protected void onPostBindingView() {
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPreUnbindingView() {
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The header height is read again on every offset change and sent with the raw offset.
        // That offset is 0 when the bar is fully expanded and negative as it collapses.
        int headerHeight = ViewUtil.getHeaderHeight(context);
        bus.post(new HeaderOffsetChangeEvent(offset, headerHeight));
    }

    public void onResume() {

    }

    public void onPause() {

    }
}
