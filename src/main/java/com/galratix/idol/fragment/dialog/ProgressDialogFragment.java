/*
 * Shows a full-screen progress overlay that cannot be closed by touching outside. It answers true
 * to every key event its KeyInterceptableDialog passes on, so it stays up until code dismisses it.
 * The KEY_BLACKOUT argument, true unless set otherwise, decides whether the window keeps dimming
 * what lies behind it.
 */
package com.galratix.idol.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galratix.idol.R;
import com.galratix.idol.dialog.KeyInterceptableDialog;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

public class ProgressDialogFragment extends FullScreenDialogFragment implements KeyInterceptableDialog.OnDispatchKeyEventListener {

    public static final String KEY_BLACKOUT = "blackout";
    @Inject
    private Bus bus;

    /**
     * The default arguments set blackout to true, so a fragment created by the framework keeps the
     * dimmed background.
     */
    public ProgressDialogFragment() {
        super();
        Bundle args = new Bundle();
        args.putBoolean(KEY_BLACKOUT, true);
        setArguments(args);
    }

    /**
     * Returns a separate fragment whose own arguments replace the constructor's default blackout
     * value.
     */
    public ProgressDialogFragment newInstance(boolean blackout) {

        ProgressDialogFragment df = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_BLACKOUT, blackout);
        df.setArguments(args);
        return df;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_progress_dialog, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        KeyInterceptableDialog dialog = new KeyInterceptableDialog(getActivity(), R.style.NoBorderDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        boolean backFlg = getArguments().getBoolean(KEY_BLACKOUT);

        // With value 0 and mask FLAG_DIM_BEHIND, only the dim flag is cleared. For example,
        // blackout false leaves the content behind undimmed.
        if (!backFlg) {
            dialog.getWindow().setFlags(
                    0,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
            );
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDispatchKeyEventListener(this);
        return dialog;
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        // Returns true for every key, including back, regardless of its code or action.
        return true;
    }
}
