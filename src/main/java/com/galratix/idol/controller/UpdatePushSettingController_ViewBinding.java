/*
 * Binds the six push-setting toggle buttons in the layout to UpdatePushSettingController's
 * pushConfig1 to pushConfig6 fields. Each button's checked-state changes go to the handler with
 * the same number. The constructor finds each required view, casts it to ToggleButton, keeps its
 * own reference and installs an OnCheckedChangeListener. unbind clears the target's fields,
 * removes the listeners and drops the references. The controller's fields are null until this
 * binding is built and again after unbind, which may run only once.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galratix.idol.R;

public class UpdatePushSettingController_ViewBinding<T extends UpdatePushSettingController> implements Unbinder {
    protected T target;

    private View view2131296728;

    private View view2131296729;

    private View view2131296730;

    private View view2131296731;

    private View view2131296732;

    private View view2131296733;

    /**
     * If a lookup fails, findRequiredView throws with a message naming the field and method, so
     * all six ids must be in source. Each listener passes on the button and its new checked state.
     */
    public UpdatePushSettingController_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view =
                Utils.findRequiredView(source, R.id.push_config1, "field 'pushConfig1' and method 'onCheckedChanged1'");
        target.pushConfig1 = Utils.castView(view, R.id.push_config1, "field 'pushConfig1'",
                ToggleButton.class);
        // The view is kept so that unbind can remove its listener. CompoundButton calls this
        // listener for changes made by setChecked in code as well as for taps, so the controller's
        // seeding calls reach the handlers unless it guards against them.
        view2131296728 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged1(p0, p1);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.push_config2, "field 'pushConfig2' and method 'onCheckedChanged2'");
        target.pushConfig2 = Utils.castView(view, R.id.push_config2, "field 'pushConfig2'",
                ToggleButton.class);
        view2131296729 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged2(p0, p1);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.push_config3, "field 'pushConfig3' and method 'onCheckedChanged3'");
        target.pushConfig3 = Utils.castView(view, R.id.push_config3, "field 'pushConfig3'",
                ToggleButton.class);
        view2131296730 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged3(p0, p1);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.push_config4, "field 'pushConfig4' and method 'onCheckedChanged4'");
        target.pushConfig4 = Utils.castView(view, R.id.push_config4, "field 'pushConfig4'",
                ToggleButton.class);
        view2131296731 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged4(p0, p1);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.push_config5, "field 'pushConfig5' and method 'onCheckedChanged5'");
        target.pushConfig5 = Utils.castView(view, R.id.push_config5, "field 'pushConfig5'",
                ToggleButton.class);
        view2131296732 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged5(p0, p1);
            }
        });
        view =
                Utils.findRequiredView(source, R.id.push_config6, "field 'pushConfig6' and method 'onCheckedChanged6'");
        target.pushConfig6 = Utils.castView(view, R.id.push_config6, "field 'pushConfig6'",
                ToggleButton.class);
        view2131296733 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged6(p0, p1);
            }
        });
    }

    @Override
    public void unbind() {
        final T target = this.target;
        // A null target means the bindings were already cleared, so a second call throws here
        // before any view field is touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The controller's fields are cleared first. Each stored view is then cast back to
        // CompoundButton to remove its checked-change listener, since the fields are declared as
        // View.
        target.pushConfig1 = null;
        target.pushConfig2 = null;
        target.pushConfig3 = null;
        target.pushConfig4 = null;
        target.pushConfig5 = null;
        target.pushConfig6 = null;

        ((CompoundButton) view2131296728).setOnCheckedChangeListener(null);
        view2131296728 = null;
        ((CompoundButton) view2131296729).setOnCheckedChangeListener(null);
        view2131296729 = null;
        ((CompoundButton) view2131296730).setOnCheckedChangeListener(null);
        view2131296730 = null;
        ((CompoundButton) view2131296731).setOnCheckedChangeListener(null);
        view2131296731 = null;
        ((CompoundButton) view2131296732).setOnCheckedChangeListener(null);
        view2131296732 = null;
        ((CompoundButton) view2131296733).setOnCheckedChangeListener(null);
        view2131296733 = null;

        // Clearing target last is what marks this binding as unbound for the check at the top.
        this.target = null;
    }
}
