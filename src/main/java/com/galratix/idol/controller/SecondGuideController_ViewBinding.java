/*
 * Connects the second guide's close button and register/login button to SecondGuideController's
 * click handlers through debounced listeners. No fields are set on the target; the binding keeps
 * only the two views so that unbind can detach their listeners. Both ids must exist in source, and
 * unbind may run only once.
 */
package com.galratix.idol.controller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class SecondGuideController_ViewBinding<T extends SecondGuideController> implements Unbinder {
    protected T target;

    private View view2131296847;

    private View view2131296355;

    public SecondGuideController_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view =
                Utils.findRequiredView(source, R.id.second_guide_button_close, "method 'onCloseClick'");
        view2131296847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        view =
                Utils.findRequiredView(source, R.id.button_register_login, "method 'onRegisterLoginClick'");
        view2131296355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegisterLoginClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call throws here before it touches
        // the cleared view fields.
        final T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        view2131296847.setOnClickListener(null);
        view2131296847 = null;
        view2131296355.setOnClickListener(null);
        view2131296355 = null;

        this.target = null;
    }
}
