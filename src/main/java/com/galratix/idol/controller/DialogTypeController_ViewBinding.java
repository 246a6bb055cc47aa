/*
 * Connects the views of a DialogTypeController's layout to its fields and sends close-button
 * clicks to its onCloseClick. The constructor finds each view by id inside the given source view
 * and writes it into the target's field. unbind reverses this: it nulls those fields, removes the
 * click listener and drops the target. A binding is meant to be built once and unbound at most
 * once.
 */
package com.galratix.idol.controller;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galratix.idol.R;

/**
 * ダイアログ画面（タイプ） コントローラのVIewBindingクラス
 */
public class DialogTypeController_ViewBinding<T extends DialogTypeController> implements Unbinder {
    /**
     * Holds the controller until unbind; unbind treats a null here as proof that the bindings are
     * already cleared.
     */
    protected T target;

    /**
     * Kept apart from target.closeButton so unbind can still reach the view to remove its listener
     * after it nulls the controller's field.
     */
    private View closeButtonView;

    // コンストラクタ
    public DialogTypeController_ViewBinding(final T target, View source) {
        this.target = target;

        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.member_dialog_title, "field 'dialogTitle'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.member_dialog_sub_title, "field 'description'", TextView.class);
        target.titleImage = Utils.findRequiredViewAsType(source, R.id.member_dialog_title_image, "field 'titleImage'", ImageView.class);
        // A single lookup serves both the field and the click handler, so the error text names
        // both uses if the id is missing.
        View view = Utils.findRequiredView(source, R.id.member_dialog_button_close, "field 'closeButton' and method 'onCloseClick'");
        target.closeButton = Utils.castView(view, R.id.member_dialog_button_close, "field 'closeButton'", ImageButton.class);
        closeButtonView = view;
        // The debouncing listener drops a second tap that comes while the first is still being
        // handled, so a quick double tap closes the dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        // These six are bound as plain View with no cast, so any view class in the layout fits
        // them.
        target.registerDescContents = Utils.findRequiredView(source, R.id.register_desc_contents, "field 'registerDescContents'");
        target.registerDescResetContents = Utils.findRequiredView(source, R.id.register_desc_reset_contents, "field 'registerDescResetContents'");
        target.registerContents = Utils.findRequiredView(source, R.id.register_contents, "field 'registerContents'");
        target.passwordContents = Utils.findRequiredView(source, R.id.password_contents, "field 'passwordContents'");
        target.bonusNewsAgreementContents = Utils.findRequiredView(source, R.id.bonus_news_agreement_contents, "field 'bonusNewsAgreementContents'");
        target.dialogContents = Utils.findRequiredView(source, R.id.dialog_contents, "field 'dialogContents'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.dialogTitle = null;
        target.description = null;
        target.titleImage = null;
        target.closeButton = null;
        target.registerDescContents = null;
        target.registerDescResetContents = null;
        target.registerContents = null;
        target.passwordContents = null;
        target.bonusNewsAgreementContents = null;
        target.dialogContents = null;

        // Removing the listener also drops the anonymous class's hidden reference to the
        // controller.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;

        this.target = null;
    }
}
