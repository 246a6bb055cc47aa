/*
 * Wraps a header's right-hand TextView: callers attach a click handler or toggle it enabled, and
 * unbinding detaches the handler.
 */
package com.galratix.idol.controller.Header;

import android.view.View;
import android.widget.TextView;

import com.galratix.idol.controller.AbstractController;

public class HeaderProfileController extends AbstractController {

    TextView buttonRight;

    /**
     * Runs while buttonRight is still assigned; setting the listener to null releases the caller's
     * handler from the view.
     */
    @Override
    protected void onPreUnbindingView() {
        buttonRight.setOnClickListener(null);
    }

    @Override
    protected void onPostBindingView() {

    }

    public void setButtonRightOnClickListener(View.OnClickListener listener) {
        buttonRight.setOnClickListener(listener);
    }

    public void setEnabled(boolean enabled) {
        buttonRight.setEnabled(enabled);
    }

}
