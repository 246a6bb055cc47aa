/*
 * Shows the 叫び tutorial overlays according to two stored flags. The view is refreshed once after
 * binding and again on each tutorial touch event received from the Otto bus while the controller
 * is registered. Registration is tied to onResume and onPause, so touch events posted while paused
 * do not update the overlays.
 */
package com.galratix.idol.controller.ArticleDetail;

import android.view.View;
import android.widget.FrameLayout;

import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.event.ArticleDetailTutorialTouchEvent;
import com.galratix.idol.preferences.AppPreferences;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * 【叫び】のチュートリアルを画面上にオーバーレイ表示する。
 * ArticleDetailTutorialTouchEventを受け取るたびに、
 * 保存されたフラグに応じてtutorialView1とtutorialView2の表示を切り替える。
 */
public class ArticleDetailTutorialController extends AbstractController {
    /**
     * Bus that delivers ArticleDetailTutorialTouchEvent to the subscriber below; it is only used
     * between onResume and onPause.
     */
    @Inject
    Bus bus;

    /**
     * Filled by the matching binding class; null before binding and after unbind.
     */
    FrameLayout tutorialView1;

    FrameLayout tutorialView2;

    /**
     * Runs after the binding fields are set, which updateTutorialView needs because it reads
     * tutorialView1's context.
     */
    @Override
    protected void onPostBindingView() {
        updateTutorialView();
    }

    @Override
    protected void onPreUnbindingView() {

    }


    /**
     * Re-reads the flags on each touch event rather than tracking state locally, so the shown step
     * always matches the preferences.
     */
    @Subscribe
    public void onTutorialTouchEventFired(ArticleDetailTutorialTouchEvent event) {
        updateTutorialView();
    }

    protected void updateTutorialView() {

        // A new AppPreferences is created on every call, so flag changes written elsewhere are
        // picked up.
        AppPreferences preferences = new AppPreferences(tutorialView1.getContext());
        boolean yellManualFlg1 = preferences.getYellManualFlg1();
        boolean yellManualFlg2 = preferences.getYellManualFlg2();

        // At most one overlay is shown, and the first has priority: flags (true, true) show view 1
        // only, (false, true) show view 2 only, and (false, false) hide both.
        tutorialView1.setVisibility(yellManualFlg1 ? View.VISIBLE : View.GONE);
        tutorialView2.setVisibility(yellManualFlg1 == false && yellManualFlg2 ? View.VISIBLE : View.GONE);
    }

    public void onResume() {
        // Must be paired with onPause; registering twice without unregistering would make Otto
        // throw.
        bus.register(this);
    }

    public void onPause() {
        bus.unregister(this);
    }

}
