/*
 * Drives the second guide screen. Closing it, either with the close button or through a
 * SecondGuideCloseEvent posted on the Otto bus, clears the second-guide preference flag and
 * replaces the current activity with the timeline. The register/login button opens a member
 * description dialog and logs an analytics event. Bus events arrive only between onResume and
 * onPause, which must be called in pairs.
 */
package com.galratix.idol.controller;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.galratix.idol.R;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.event.SecondGuideCloseEvent;
import com.galratix.idol.fragment.dialog.MemberDescDialogFragment;
import com.galratix.idol.preferences.AppPreferences;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class SecondGuideController extends AbstractController {

    @Inject
    FragmentActivity activity;
    @Inject
    Bus bus;

    void onCloseClick() {
        goTimeline();
    }

    /**
     * Each click builds a fresh dialog; the dialog field keeps only the most recent one.
     */
    void onRegisterLoginClick() {
        dialog = new MemberDescDialogFragment();
        dialog.setType(MemberDescDialogFragment.TYPE_MEMBER_DESC);
        dialog.show(activity.getSupportFragmentManager(), "dialog");

        IdolApplication.sendGAEvent(activity,
                activity.getString(R.string.ga_ca_first_registration),
                activity.getString(R.string.ga_ac_Click_registration), "", 0);
    }

    @Override
    protected void onPostBindingView() {

    }

    public void onResume() {
        bus.register(this);
    }

    public void onPause() {
        bus.unregister(this);
    }

    @Override
    protected void onPreUnbindingView() {

    }

    private void goTimeline() {
        new AppPreferences(activity).setSecondGuideFlg(false);
        Intent intent = new Intent(activity, TimelineActivity.class);
        // The timeline gets appStart set to true, and finish() takes the guide off the back stack,
        // so pressing back does not return to it.
        intent.putExtra("appStart", true);
        activity.startActivity(intent);
        activity.finish();
    }

    @Subscribe
    public void onSecondGuideCloseEvent(SecondGuideCloseEvent event) {
        goTimeline();
    }

    private MemberDescDialogFragment dialog;
}
