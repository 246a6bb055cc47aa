/*
 * Shows a full-screen, non-cancelable level-up dialog, binds its content view to the injected
 * controller and passes it the user level and the maximum love read from the arguments. It closes
 * when a CloseEvent arrives on the Otto bus while the fragment is resumed.
 */
package com.galratix.idol.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.galratix.idol.R;
import com.galratix.idol.controller.LeveUpController;
import com.galratix.idol.event.CloseEvent;
import com.galratix.idol.guice.commons.GuiceInjectedDialogFragment;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class LevelUpDialogFragment extends GuiceInjectedDialogFragment {

    @Inject
    private Bus bus;
    @Inject
    private LeveUpController leveUpController;

    public LevelUpDialogFragment() {
        setArguments(new Bundle());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between resume and pause, so a CloseEvent posted while the fragment is
        // paused is missed.
        this.bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.bus.unregister(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_level_up);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither outside touches nor back cancel it; it waits for a CloseEvent.
        dialog.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        leveUpController.bind(dialog.getWindow().getDecorView());
        // Values come from the arguments, so setUserLevel and setMaxLove must be called before the
        // dialog is created; unset values arrive as null and 0.
        leveUpController.setUserLevel(getUserLevel());
        leveUpController.setMaxLove(getMaxLove());

        return dialog;
    }

    public String getUserLevel() {
        return getArguments().getString("userLevel");
    }

    public void setUserLevel(String userLevel) {
        getArguments().putString("userLevel", userLevel);
    }

    public int getMaxLove() {
        return getArguments().getInt("maxLove");
    }

    public void setMaxLove(int maxLove) {
        getArguments().putInt("maxLove", maxLove);

    }

    @Subscribe
    public void onCloseEvent(CloseEvent event) {
        this.dismiss();
    }
}
