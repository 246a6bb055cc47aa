/*
 * Shows one alert dialog at a time in the injected activity, driven by events on the Otto bus. The
 * controller registers on resume and unregisters on pause, so events posted while it is paused do
 * not reach it. onResume finds any dialog still in the fragment manager under this class's tag. An
 * open event replaces a showing dialog only when the event's priority is not lower than the
 * dialog's.
 */
package com.galratix.idol.controller;

import android.support.v4.app.FragmentActivity;

import com.galratix.idol.event.CloseAlertDialogEvent;
import com.galratix.idol.event.OpenAlertDialogEvent;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class AlertDialogController {

    /**
     * The fully qualified class name serves as the fragment tag for both showing and finding the
     * dialog.
     */
    private final String TAG = getClass().getName();

    @Inject private Bus bus;

    @Inject private FragmentActivity activity;

    private AlertDialogFragment dialog;

    public void onResume() {
        this.bus.register(this);
        // Null when no fragment is currently added under the tag.
        this.dialog = (AlertDialogFragment) this.activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    public void onPause() {
        this.bus.unregister(this);
    }

    @Subscribe
    public void onOpenAlertDialogEventFired(OpenAlertDialogEvent event) {
        if (isDialogShowing()) {
            // Equal priority replaces the current dialog. For example, with a dialog of priority 2
            // showing, an incoming 2 dismisses it and shows the new one, while an incoming 1 is
            // dropped.
            if (event.getPriority() < this.dialog.getPriority()) {
                return;
            } else {
                this.dialog.dismiss();
            }
        }
        this.dialog = new AlertDialogFragment();
        this.dialog.setTitle(event.getTitle());
        this.dialog.setMessage(event.getMessage());
        this.dialog.setCancelable(event.isCancelable());
        this.dialog.setPriority(event.getPriority());
        this.dialog.setPositiveString(event.getPositiveString());
        this.dialog.setNegativeString(event.getNegativeString());
        this.dialog.setPositiveEvent(event.getPositiveEvent());
        this.dialog.setNegativeEvent(event.getNegativeEvent());
        this.dialog.show(this.activity.getSupportFragmentManager(), TAG);
        // Runs the show transaction right away, so isAdded() is already true when the next event
        // arrives.
        this.activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Subscribe
    public void onCloseAlertDialogEventFired(CloseAlertDialogEvent event) {
        // No priority check is made: any close event dismisses the held dialog.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        // Counts as showing only while the fragment is added and not being removed, because the
        // field itself is never cleared.
        return this.dialog != null && this.dialog.isAdded() && !this.dialog.isRemoving();
    }

}
