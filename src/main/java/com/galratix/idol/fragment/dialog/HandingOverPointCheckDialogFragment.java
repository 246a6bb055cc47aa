/*
 * Shows a full-screen, non-cancelable point-check dialog bound to one controller, and keeps the
 * mail address and password for a second controller. When a HandingOverPointCheckEvent arrives
 * while the fragment is resumed, it passes both values to that controller's handingOverPost and
 * dismisses itself. A CloseEvent only dismisses it.
 */
package com.galratix.idol.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.galratix.idol.R;
import com.galratix.idol.controller.Settings.SettingHandingOverPointCheckController;
import com.galratix.idol.controller.Settings.SettingsRegistHandingOverController;
import com.galratix.idol.event.CloseEvent;
import com.galratix.idol.event.HandingOverPointCheckEvent;
import com.galratix.idol.guice.commons.GuiceInjectedDialogFragment;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class HandingOverPointCheckDialogFragment extends GuiceInjectedDialogFragment {

    @Inject
    private Bus bus;

    @Inject
    private SettingHandingOverPointCheckController handingOverPointCheckController;
    @Inject
    private SettingsRegistHandingOverController registHandingOverController;

    private static final String ARG_MAIL_ADDRESS = "mailAddress";
    private static final String ARG_PASSWORD = "password";

    /**
     * Working copies of the argument values, used by onHandingPointCheckEvent.
     */
    private String mailAddress;
    private String password;

    public HandingOverPointCheckDialogFragment() {
        setArguments(new Bundle());
    }

    @Override
    public void onResume() {
        super.onResume();
        this.bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause goes to the registration controller, not to the bound point-check controller; the
        // bus is unregistered after it.
        this.registHandingOverController.onPause();
        this.bus.unregister(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reloads the fields from the arguments each time the dialog is built, which is what
        // restores them after recreation; if setPram was never called, both read as null.
        this.mailAddress = getArguments().getString(ARG_MAIL_ADDRESS);
        this.password = getArguments().getString(ARG_PASSWORD);
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_handing_over_point_check);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        // Only the point-check controller is bound to the view; it is unbound in onDestroy.
        handingOverPointCheckController.bind(dialog.getWindow().getDecorView());

        return dialog;
    }

    /**
     * These values are also kept in the arguments, so they are restored after the fragment
     * is recreated. Call this before show.
     */
    public void setPram(String mailAddress, String password) {
        this.mailAddress = mailAddress;
        this.password = password;
        getArguments().putString(ARG_MAIL_ADDRESS, mailAddress);
        getArguments().putString(ARG_PASSWORD, password);
    }

    @Override
    public void onDestroy() {
        handingOverPointCheckController.unbind();
        super.onDestroy();
    }

    @Subscribe
    public void onCloseEvent(CloseEvent event) {
        this.dismiss();
    }

    @Subscribe
    public void onHandingPointCheckEvent(HandingOverPointCheckEvent event) {
        // The call uses the values from setPram or the arguments, and the dialog is dismissed as
        // soon as the call returns.
        this.registHandingOverController.handingOverPost(this.mailAddress, this.password);
        this.dismiss();
    }
}
