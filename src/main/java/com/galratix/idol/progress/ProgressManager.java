package com.galratix.idol.progress;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.galratix.idol.fragment.dialog.ProgressDialogFragment;
import com.google.inject.Inject;

/**
 * 通信中などの処理中表示（ProgressDialogFragment）を出し入れする。
 * Shows the overlay on the activity that was current when this manager was injected. One overlay
 * per activity: a new show replaces one left by another manager or restored by the system, and
 * hide removes the one this manager showed.
 */
public class ProgressManager {

    private static final String TAG = "progress";

    @Inject
    private FragmentActivity activity;

    private ProgressDialogFragment dialog;

    /** 背景を暗くして表示 */
    public void show() {
        show(true);
    }

    /**
     * @param blackout 背景を暗くするかどうか
     */
    public void show(boolean blackout) {
        if (dialog != null) {
            // Already showing.
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            // A dialog cannot be added once the activity has saved its state.
            return;
        }
        Fragment old = fragmentManager.findFragmentByTag(TAG);
        if (old instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) old).dismissAllowingStateLoss();
        }
        dialog = new ProgressDialogFragment().newInstance(blackout);
        dialog.show(fragmentManager, TAG);
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }
}
