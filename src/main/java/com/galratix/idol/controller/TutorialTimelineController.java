/*
 * Shows or hides the timeline tutorial overlay according to the timeline manual flag in
 * AppPreferences. It does this once after the view is bound, and again for each
 * TimelineTutorialTouchEvent that arrives on the Otto bus while the controller is registered
 * between onResume and onPause. When shown, the overlay is sized to cover the header, the tab bar,
 * the banner and the list's top padding.
 */
package com.galratix.idol.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galratix.idol.R;
import com.galratix.idol.event.TimelineTutorialTouchEvent;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.util.ViewUtil;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class TutorialTimelineController extends AbstractController {

    FrameLayout tutorialView;
    @Inject
    Context context;
    @Inject
    Bus bus;

    @Override
    protected void onPostBindingView() {
        updateTutorialView();
    }

    @Subscribe
    public void onTutorialTouchEventFired(TimelineTutorialTouchEvent event) {
        updateTutorialView();
    }

    /**
     * tutorialView must already be set before this runs, because the preferences are built from
     * its context.
     */
    protected void updateTutorialView() {
        AppPreferences appPreferences = new AppPreferences(tutorialView.getContext());
        if (appPreferences.getTimeLineManualFlg()){
            ViewGroup.LayoutParams lp = tutorialView.getLayoutParams();
            // The top padding dimension is rounded up with ceil, so a padding of 10.5 adds 11.
            lp.height = ViewUtil.getHeaderHeight(context) + ViewUtil.getTabHeight(context)
                    + ViewUtil.getBannerHeight(context) + (int) Math.ceil(context.getResources().getDimension(R.dimen.recyclerview_padding_top));
            tutorialView.setLayoutParams(lp);
        }
        tutorialView.setVisibility(appPreferences.getTimeLineManualFlg() ? View.VISIBLE
                : View.GONE);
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
}
