/*
 * Shows the timeline post screen as a dialog whose view and saved state are handled by
 * TimeLinePostController, in step with the fragment lifecycle. The controller is created in
 * onCreate, bound once the view exists, unbound when the view is destroyed, and resumed or paused
 * with the fragment. The host must be a TimelineActivity, which is cast both on back-key release
 * and on close. A close event dismisses the dialog, deletes the files in the app's external
 * Pictures directory, clears the host's post-dialog flag and, when the host has its login refresh
 * flag set, posts TransitionForLoginEvent.
 */
package com.galratix.idol.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.controller.Timeline.TimeLinePostController;
import com.galratix.idol.event.TimelinePostDialogCloseEvent;
import com.galratix.idol.event.TransitionForLoginEvent;
import com.galratix.idol.guice.commons.GuiceInjectedDialogFragment;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;

public class TimelinePostDialogFragment extends GuiceInjectedDialogFragment {
    @Inject
    private Bus bus;
    @Inject
    private TimeLinePostController timeLinePostController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before onCreateDialog builds the dialog from it.
        setStyle(STYLE_NO_TITLE, 0);
        // The controller receives the child fragment manager and the saved state before any view
        // exists.
        timeLinePostController.onCreate(getChildFragmentManager(), savedInstanceState, getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Lets the base class build the dialog so the STYLE_NO_TITLE style set in onCreate
        // applies.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Clears the host's showing flag on back-key release. Returning false still lets
                // the dialog handle back as usual.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        TimelineActivity activity = ((TimelineActivity) getActivity());
                        activity.setPostDialogShowing(false);
                    }
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_timeline_post, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the inflated dialog_timeline_post view exists. It is undone in
        // onDestroyView.
        timeLinePostController.bind(view);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        timeLinePostController.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timeLinePostController.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
        // The controller is resumed after registration, and the pair is reversed in onPause.
        timeLinePostController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
        timeLinePostController.onPause();
    }

    @Subscribe
    public void onTimelinePostDialogCloseEventFired(TimelinePostDialogCloseEvent event) {
        dismiss();

        // Deletion problems are ignored so that the host flag and refresh steps below still run. A
        // null from listFiles or a failed delete leaves the loop through this catch.
        try {
            //画像書き出し画像ファイル削除
            Context context = getContext();
            if (context != null) {
                File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (storageDir != null && storageDir.isDirectory()) {
                    File[] files = storageDir.listFiles();
                    // Only plain files directly in the Pictures directory are deleted, and
                    // subdirectories are left untouched.
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].exists() && files[i].isFile()) {
                            files[i].delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            //SUPPRESS CHECKSTYLE EmptyBlock
        }

        // getActivity is cast to TimelineActivity, so any other host would throw here.
        TimelineActivity activity = ((TimelineActivity) getActivity());
        activity.setPostDialogShowing(false);

        // Posts TransitionForLoginEvent only when the host marked a login; otherwise closing just
        // resets the showing flag.
        if (activity.getLoginRefreshFlg()) {
            bus.post(new TransitionForLoginEvent()); // Home 画面更新
        }
    }
}
