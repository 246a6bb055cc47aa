/*
 * Wraps a search header's text field and right-hand TextView, letting callers attach a key
 * listener to the field and a click handler to the text; unbinding clears both.
 */
package com.galratix.idol.controller.Header;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galratix.idol.controller.AbstractController;

public class HeaderSearchController extends AbstractController {

    EditText edLeft;

    TextView txtRight;

    @Override
    protected void onPreUnbindingView() {
        txtRight.setOnClickListener(null);
        edLeft.setOnKeyListener(null);
    }

    @Override
    protected void onPostBindingView() {

    }

    public void setButtonRightOnClickListener(View.OnClickListener listener) {
        txtRight.setOnClickListener(listener);
    }

    public void setEditTestSearchKeyListener(View.OnKeyListener listener) {
        edLeft.setOnKeyListener(listener);
    }

    /**
     * Returns the bound field itself so callers can read its text; it is null once the binding has
     * been unbound.
     */
    public EditText getEdLeft() {
        return edLeft;
    }
}
