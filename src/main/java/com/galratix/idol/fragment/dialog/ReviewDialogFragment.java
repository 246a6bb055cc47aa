/*
 * Asks the user for a store review in a full-screen dialog that cannot be cancelled by touch or
 * back. It reacts to bus events received while resumed. Yes clears the review flag and opens the
 * review URL from the cached app info without closing the dialog. No clears the flag and closes.
 * Later and Close only close, so the review flag is left unchanged.
 */
package com.galratix.idol.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.galratix.idol.R;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.controller.ReviewDialogController;
import com.galratix.idol.event.ReviewCloseEvent;
import com.galratix.idol.event.ReviewLaterEvent;
import com.galratix.idol.event.ReviewNoEvent;
import com.galratix.idol.event.ReviewYesEvent;
import com.galratix.idol.guice.commons.GuiceInjectedDialogFragment;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.store.AppInfoStore;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class ReviewDialogFragment extends GuiceInjectedDialogFragment {

    @Inject
    private Bus bus;
    @Inject
    private AppInfoStore appInfoStore;
    @Inject
    ReviewDialogController reviewDialogController;
    /**
     * AppPreferences is built from this injected Activity rather than from getActivity.
     */
    @Inject
    Activity activity;

    public ReviewDialogFragment() {
        setArguments(new Bundle());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        dialog.setContentView(R.layout.dialog_review);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The controller binds to the decor view after setContentView, so the dialog_review
        // widgets already exist; it is unbound in onDestroy.
        reviewDialogController.bind(dialog.getWindow().getDecorView());
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
        reviewDialogController.onPause();
    }

    @Override
    public void onDestroy() {
        reviewDialogController.unbind();
        super.onDestroy();
    }

    @Subscribe
    public void onReviewYesEvent(ReviewYesEvent event) {
        AppPreferences appPreferences = new AppPreferences(activity);
        // Clearing the flag before opening the store keeps that choice even if launching the URL
        // fails.
        appPreferences.setReviewFlg(false);

        GetAppInfoResult getAppInfoResult = appInfoStore.fetch();
        // Assumes the cached app info and its app config are present. A null from fetch or
        // getAppConfig would throw here.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getAppInfoResult.getAppConfig().getReviewUrl())));
    }

    @Subscribe
    public void onReviewNoEvent(ReviewNoEvent event) {
        AppPreferences appPreferences = new AppPreferences(activity);
        // Declining clears the flag just as accepting does, while Later below leaves it set.
        appPreferences.setReviewFlg(false);

        dismiss();
    }

    @Subscribe
    public void onReviewLaterEvent(ReviewLaterEvent event) {
        dismiss();
    }

    @Subscribe
    public void onReviewCloseEvent(ReviewCloseEvent event) {
        dismiss();
    }
}
