/*
 * Wires ReadPhoneStatePermissionGuideActivity's two text fields and its next button's click
 * handler to views in the given layout, and undoes that wiring in unbind. It must be constructed
 * after the layout exists, and it can be unbound only once.
 */
package com.galratix.idol.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class ReadPhoneStatePermissionGuideActivity_ViewBinding<T extends ReadPhoneStatePermissionGuideActivity> implements Unbinder {
    protected T target;

    private View runtimePermissionGuideNextBtn;

    @UiThread
    public ReadPhoneStatePermissionGuideActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted description names the field in that error.
        target.permissionGuideText = Utils.findRequiredViewAsType(source, R.id.read_phone_state_permission_guide_text, "field 'permissionGuideText'", TextView.class);
        target.permissionGuideSubText = Utils.findRequiredViewAsType(source, R.id.read_phone_state_permission_guide_sub_text, "field 'permissionGuideSubText'", TextView.class);

        runtimePermissionGuideNextBtn = Utils.findRequiredView(source, R.id.runtime_permission_guide_next_btn, "method 'onClickNextButton'");
        // The debouncing listener drops repeat taps that arrive in quick succession, so
        // onClickNextButton is unlikely to finish the activity twice.
        runtimePermissionGuideNextBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickNextButton(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.permissionGuideText = null;
        target.permissionGuideSubText = null;

        // Removing the listener stops the button from keeping the activity reachable through the
        // anonymous class.
        runtimePermissionGuideNextBtn.setOnClickListener(null);
        runtimePermissionGuideNextBtn = null;

        this.target = null;
    }
}
