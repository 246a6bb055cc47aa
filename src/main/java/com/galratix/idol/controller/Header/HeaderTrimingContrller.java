/*
 * Binds a header with a title TextView and a right-hand TextView, letting callers set the title
 * text and a click handler that is cleared on unbinding.
 */
package com.galratix.idol.controller.Header;

import android.view.View;
import android.widget.TextView;

import com.galratix.idol.controller.AbstractController;

public class HeaderTrimingContrller extends AbstractController {

    TextView labelTitle;

    TextView buttonRight;

    @Override
    protected void onPreUnbindingView() {
        buttonRight.setOnClickListener(null);
    }

    @Override
    protected void onPostBindingView() {

    }

    public void setTitle(String title){
       labelTitle.setText(title);
    }

    public void setButtonRightOnClickListener(View.OnClickListener listener) {
        buttonRight.setOnClickListener(listener);
    }

}
