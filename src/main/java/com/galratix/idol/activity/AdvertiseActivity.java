/*
 * Shows a company advertisement screen and lets the user move on to timeline, search, profile and
 * article-detail pages without leaving the activity. A FragmentSwitchController swaps fragments
 * inside R.id.user_page_content, and Otto bus events tell it which page to open or close. After
 * each switch, onPageSwitched picks which of the two footers (the general one or the
 * article-detail one) is shown. Those choices, plus the server time, are saved in the instance
 * state and restored in onCreate. The bus is registered only between onResume and onPause, so no
 * handler here runs while the activity is paused. A layout listener infers the soft keyboard's
 * state from view heights and hides or restores the footer.
 */
package com.galratix.idol.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.galratix.idol.R;
import com.galratix.idol.api.type.MediaType;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.controller.AlertDialogController;
import com.galratix.idol.controller.Footer.FooterOffsetController;
import com.galratix.idol.controller.FooterArticleDetailController;
import com.galratix.idol.controller.FooterController;
import com.galratix.idol.event.ArticleDetailImageEvent;
import com.galratix.idol.event.ArticleDetailStartEvent;
import com.galratix.idol.event.ArticleDetailTutorialTouchEvent;
import com.galratix.idol.event.ArticleDetilPagerContInputEvent;
import com.galratix.idol.event.CompanyAdvertiseDetailStartEvent;
import com.galratix.idol.event.CompanyDetailErrorDialogEvent;
import com.galratix.idol.event.CompanyFooterEvent;
import com.galratix.idol.event.PostDialogStartEvent;
import com.galratix.idol.event.ReportStartEvent;
import com.galratix.idol.event.TimeLineFinishEvent;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.fragment.basic.ArticleDetailleTopFragment;
import com.galratix.idol.fragment.basic.ProfileFragment;
import com.galratix.idol.fragment.basic.ProfileLinkFragment;
import com.galratix.idol.fragment.basic.TimeLineSearchListFragment;
import com.galratix.idol.fragment.basic.TimeLineSearchResultFragment;
import com.galratix.idol.fragment.basic.TimeLineTopFragment;
import com.galratix.idol.fragment.basic.UserPageFragment;
import com.galratix.idol.fragment.dialog.TimelinePostDialogFragment;
import com.galratix.idol.fragment.provider.ArticleDetailTopFragmentProvider;
import com.galratix.idol.fragment.provider.CompanyAdvertiseDetailFragmentProvider;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.view.controller.FragmentSwitchController;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;
import jp.co.belsatro.commons.view.pager.FragmentProvider;

/**
 * 企業広告詳細表示を行うActivity
 */
public class AdvertiseActivity extends GuiceInjectedActivity implements FragmentSwitchController.OnPageSwitchListener {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate when the activity is
     * recreated.
     */
    private static final String BUNDLE_KEY_FOOTER_VISIBILITY = "FOOTER_VISIBILITY";
    private static final String BUNDLE_KEY_FOOTER_ARTICLE_VISIBILITY = "FOOTER_ARTICLE_VISIBILITY";
    private static final String BUNDLE_KEY_TIME_MANAGER_SERVER_MILLISECONDS = "time_manager_server_milliseconds";

    @Inject
    FooterController footer;
    @Inject
    FooterOffsetController footerOff;
    @Inject
    FooterArticleDetailController footerArticle;
    @Inject
    Bus bus;
    @Inject
    AppInfoStore appInfoStore;
    @Inject
    NetworkJobQueue networkJobQueue;
    @Inject
    SubscriptionController subscriptionController;
    /**
     * Used by setKeyboardListener to find the content root view, and by onCompanyFooterEvent to
     * set the transition animation.
     */
    @Inject
    Activity activity;
    @Inject
	AlertDialogController alertDialogController;
	@Inject
	TimeManager timeManager;
	
    /**
     * Assigned in onCreate and set to null in onDestroy. The event handlers and dispatch methods
     * use it without a null check, so they expect to run between those two calls.
     */
    private FragmentSwitchController fragmentController;
    /**
     * Last visibilities chosen by onPageSwitched. The defaults (general footer shown, article
     * footer gone) apply until the first page switch or restore.
     */
    private int footerVisibility = View.VISIBLE;
    private int footerArticleVisibility = View.GONE;
    /**
     * Written only through setRefreshState and read through isRefresh.
     */
    private RefreshState refreshState = RefreshState.REFRESH_NONE;

    /**
     * Only stored and returned by getLoginRefreshFlg and setLoginRefreshFlg.
     */
    private boolean isLoginRefreshFlg = false;

    public enum RefreshState {
        REFRESH_NONE,
        REFRESH_NECESSARY,
    }

    /**
     * 他の画面から戻ってきた際にネットワークjobqueueを継続したい場合に設定するフラグ
     */
    private boolean onPausedNetworkJobQueueContinues = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);

        // The listener reads fragmentController only during a layout pass, which happens after
        // onCreate returns, so assigning the controller a few lines below is early enough.
        setKeyboardListener(new OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown() {
                // キーボードが開いたら各種viewを消す
                footer.visibilityFooter(View.GONE);
            }
            @Override
            public void onKeyboardHidden() {
                // 閉じたら各種viewを復活させる
                footer.visibilityFooter(View.VISIBLE);
                // Reactivates the article footer if onPagerContInputFired turned it off before
                // hiding the keyboard.
                if(!footerArticle.getActive()){
                    footerArticle.setActiveFooter(true);
                }
            }
		});

		fragmentController = new FragmentSwitchController(R.id.user_page_content, getSupportFragmentManager(), bus);
		fragmentController.setOnPageSwitchListener(this);

		// On recreation the controller restores its own fragment state first. The footer
		// visibilities then come back from the bundle instead of the field defaults.
		if (savedInstanceState != null) {
			fragmentController.onRestoreInstanceState(savedInstanceState);
			footerVisibility = savedInstanceState.getInt(BUNDLE_KEY_FOOTER_VISIBILITY);
			footerArticleVisibility = savedInstanceState.getInt(BUNDLE_KEY_FOOTER_ARTICLE_VISIBILITY);

			long tmpMillis = savedInstanceState.getLong(BUNDLE_KEY_TIME_MANAGER_SERVER_MILLISECONDS, 0);
			// Server time only moves forward. For example, a saved 1000 with a current 900 updates
			// it to 1000, while a saved 800 leaves 900. A missing key reads as 0, which never
			// exceeds a non-negative current value.
			if (tmpMillis > timeManager.getServerMilliseconds()) {
				timeManager.updateServerTime(tmpMillis);
			}
		}

		// The footer receives the controller and saved state before it is bound to the decor view
		// and given the restored visibility.
		footer.onCreate(fragmentController, savedInstanceState);
		footer.bind(this.getWindow().getDecorView());
		footer.visibilityFooter(footerVisibility);
		footer.setIsTimelineActivity(false);
		footer.setActive(4);

		footerOff.bind(this.getWindow().getDecorView());

		// ArticleDetailFooterController
		footerArticle.bind(this.getWindow().getDecorView());
		footerArticle.visibilityFooter(footerArticleVisibility);
		// Paired with unregister in onDestroy.
		footerArticle.register();

        Intent intent = getIntent();

        // Only a fresh start opens the advertisement page; after recreation the restored
        // controller already holds the fragments.
        if (savedInstanceState == null) {

            // footerの状態は読み出すだけで使われない
            intent.getIntExtra("company_footer_state", 0);
            // A missing extra gives an id of 0, which is passed on unchanged.
            int advertiseId = intent.getIntExtra("advertise_id", 0);

            // footerを消す ※画面切り替え前に消す
            footer.visibilityFooter(View.GONE);

            // This first switch passes no animations, unlike the later switchTo calls.
            // onPageSwitched then sets both footer fields to GONE for this provider.
            fragmentController.switchTo(new CompanyAdvertiseDetailFragmentProvider(advertiseId));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentController.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_KEY_FOOTER_VISIBILITY, footerVisibility);
        outState.putInt(BUNDLE_KEY_FOOTER_ARTICLE_VISIBILITY, footerArticleVisibility);
		// Saved so that onCreate can keep the later of the saved and current server times.
		outState.putLong(BUNDLE_KEY_TIME_MANAGER_SERVER_MILLISECONDS, timeManager.getServerMilliseconds());
        footer.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        footer.unbind();
        footerOff.unbind();
        // ArticleDetailFooterController
        footerArticle.unregister();
        // The article footer's timer is cancelled before the footer is unbound.
        footerArticle.cancelTimer();
        footerArticle.unbind();
        if (fragmentController != null) {
            // Passes the configuration-change mask so the controller receives whether this destroy
            // is part of a configuration change.
            fragmentController.onDestroy(getChangingConfigurations());
            fragmentController = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here, with unregister in onPause, limits event delivery to the resumed
        // period.
        bus.register(this);
        footerOff.onResume();
        footerArticle.onResume();
        alertDialogController.onResume();

        // ネットワークを開始する
        if (networkJobQueue.isStopped()) {
            // The queue is started only when it reports being stopped, so a queue kept running
            // through onPause is left as is.
            networkJobQueue.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(this);
        footerOff.onPause();
        footerArticle.onPause();

        // ネットワークを停止する。ただしFragment側の継続を信頼する
        if (!onPausedNetworkJobQueueContinues) {
            // Skipped when setOnPausedNetworkJobQueueContinues(true) was called before pausing, so
            // the queue keeps running while another screen is in front.
            networkJobQueue.stop();
        }
        subscriptionController.pause();
        alertDialogController.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 記事詳細のチュートリアル表示中はタッチを消費し、タッチ終了でチュートリアルを進める
        AppPreferences prf = new AppPreferences(this);
        // flg is computed before any preference is cleared, so the ACTION_UP that advances the
        // tutorial is itself consumed. Trace with both flags true: the first gesture is consumed
        // and its up clears flag 1. The second gesture is still consumed and its up clears flag 2.
        // From the third gesture on, touches reach the views.
        boolean isArticleDetailTop = (fragmentController.getActiveFragment() instanceof ArticleDetailleTopFragment);
        boolean flg = isArticleDetailTop && (prf.getYellManualFlg1() || prf.getYellManualFlg2());
        if (ev.getAction() == MotionEvent.ACTION_UP && isArticleDetailTop) {
        	if (prf.getYellManualFlg1()) {
        		prf.setYellManualFlg1(false);
        		bus.post(new ArticleDetailTutorialTouchEvent());
        	} else if (prf.getYellManualFlg2()) {
        		prf.setYellManualFlg2(false);
        		bus.post(new ArticleDetailTutorialTouchEvent());
        	}
        }
        if (flg) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * For search-result and article-detail pages, a key is offered in order to the active
     * fragment, then to the yell check (back key only), then to the controller, and finally to
     * default handling. Any earlier step that returns true stops the chain.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Fragment fragment = fragmentController.getActiveFragment();
        boolean articleDetail = fragment instanceof ArticleDetailleTopFragment;
        if (fragment instanceof TimeLineSearchResultFragment || articleDetail) {
            // fragmentに処理させて、それでもダメだったらactivityで処理させる
            GuiceInjectedFragment activeFragment = (GuiceInjectedFragment)fragmentController.getActiveFragment();
            if (activeFragment.dispatchKeyEvent(event)) {
                return true;
            }
            // 戻るボタンが押された場合に、エール中でないか確認する
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                    && footerArticle.getVisibleFooter() == View.VISIBLE) {
                // While the article footer is visible and reports a yell in progress, releasing
                // back is consumed, so the page is not left.
                if (footerArticle.checkDuringYell()) {
                    return true;
                }
            }
            boolean ret = fragmentController.dispatchKeyEvent(event);
            if (ret) {
                return true;
            }
            ret = super.dispatchKeyEvent(event);

            if (event.getAction() == KeyEvent.ACTION_UP) {
                switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU:
                    break;
                case KeyEvent.KEYCODE_BACK:
                    break;
                default:
                    break;
                }
            }
            return ret;
        } else {
            // For every other page, default handling runs first and the slide-right exit animation
            // is then set after every key event.
            boolean ret = super.dispatchKeyEvent(event);
	        overridePendingTransition(R.anim.do_nothing,R.anim.from_center_to_right);
            return ret;
        }
    }

    @Subscribe
    public void onStartEventFired(TimelineStartEvent event) {
        // Leaving for the search page hides the soft keyboard from the focused view before the new
        // fragment slides in from the right.
        if (event.getPageInfo().getId().equals("search")) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (this.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        fragmentController.switchTo(event.getPageInfo().getFragmentProvider()
                , R.anim.from_right_to_center, R.anim.do_nothing);
    }

    @Subscribe
    public void onFinishEventFired(TimeLineFinishEvent event) {
        // Ids "profile_link", "search_result_back" and "block" pop event.getPopCount() pages and
        // return. Any other id, including "search" after it hides the keyboard, clears back to the
        // top page.
        if (event.getPageInfo().getId().equals("search")) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (this.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else if (event.getPageInfo().getId().equals("profile_link")
        		|| event.getPageInfo().getId().equals("search_result_back")
        		|| event.getPageInfo().getId().equals("block")) {
            fragmentController.backToPrev(R.anim.do_nothing,R.anim.from_center_to_right, event.getPopCount());
	        return;
        }
	    fragmentController.backToClearTop(R.anim.do_nothing, R.anim.from_center_to_right);
    }

    @Subscribe
    public void onArticleDetailActivityStartFired(ArticleDetailStartEvent event) {
        // Opens article detail with null as the provider's second argument; onPageSwitched then
        // shows the article footer.
        fragmentController.switchTo(new ArticleDetailTopFragmentProvider(event.getPageInfo(), null)
                , R.anim.from_right_to_center, R.anim.do_nothing);
    }

    @Subscribe
    public void onDialogStartFired(PostDialogStartEvent event) {
        // Shows the post dialog under the fragment tag "post".
        new TimelinePostDialogFragment().show(getSupportFragmentManager(), "post");
    }

    @Subscribe
    public void onPagerContInputFired(ArticleDetilPagerContInputEvent event) {
    	// The content id is stored even when the footer is already inactive. When it was active,
    	// it is deactivated and the keyboard is hidden using the footer view's window token. The
    	// keyboard-hidden callback in onCreate may then turn it back on.
    	footerArticle.setContId(event.getContId());
    	if (footerArticle.getActive()) {
	    	footerArticle.setActiveFooter(false);
	    	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    	imm.hideSoftInputFromWindow(footerArticle.getView().getWindowToken(), 0);
    	}
    }

    @Subscribe
    public void onNextImageActivityFired(ArticleDetailImageEvent event) {
        // Only MediaType.IMAGE opens the image preview; any other type opens the movie preview. In
        // both cases the configured image path is joined directly to the event URL, with no
        // separator added.
        if(event.getImagType() == MediaType.IMAGE){
            Intent intent = new Intent(this, MediaPreviewImageActivity.class);
            intent.putExtra("preview_image_path"
                    , appInfoStore.fetch().getAppConfig().getImgPath() + event.getUrl());
            intent.putExtra("preview_type"
                    , MediaPreviewImageActivity.PreviewType.PREVIEW_TYPE_DETAIL);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, MediaPreviewMovieActivity.class);
            intent.putExtra("preview_movie_path"
                    , appInfoStore.fetch().getAppConfig().getImgPath() + event.getUrl());
            startActivity(intent);
        }
    }

    @Subscribe
    public void onReportStartFired(ReportStartEvent event) {
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("contribution_id", event.getContributeId());
        startActivity(intent);
        // The report screen slides up from the bottom while this one stays in place.
        overridePendingTransition(R.anim.from_bottom_to_center,R.anim.do_nothing);
    }

    @Override
    public void onPageSwitched(FragmentProvider fragmentProvider) {

        // Each case writes both fields and both footers, so the saved state always matches what is
        // shown. Advertisement detail hides both footers, article detail shows only the article
        // footer, and any other page shows only the general footer.
        if (fragmentProvider instanceof CompanyAdvertiseDetailFragmentProvider) {

            footerVisibility = View.GONE;
            footerArticleVisibility = View.GONE;
            footer.visibilityFooter(View.GONE);
            footerArticle.visibilityFooter(View.GONE);

        // 記事詳細画面に戻ってきた場合footerArticleを表示させる
        } else if (fragmentProvider instanceof ArticleDetailTopFragmentProvider) {
        	footerVisibility = View.GONE;
        	footerArticleVisibility = View.VISIBLE;
        	footer.visibilityFooter(View.GONE);
        	footerArticle.visibilityFooter(View.VISIBLE);
        } else {
        	footerVisibility = View.VISIBLE;
        	footerArticleVisibility = View.GONE;
        	footer.visibilityFooter(View.VISIBLE);
        	footerArticle.visibilityFooter(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards window focus changes only to an active fragment that implements
        // IOnFocusListenable.
        Fragment fragment = getFragmentController().getActiveFragment();
        if (fragment instanceof AdvertiseActivity.IOnFocusListenable) {
            ((AdvertiseActivity.IOnFocusListenable) fragment).onWindowFocusChanged(hasFocus);
        }
    }
    
    /**
     * Implemented by fragments that need window focus changes, which onWindowFocusChanged delivers
     * to the active one.
     */
    public interface IOnFocusListenable {		
        public void onWindowFocusChanged(boolean hasFocus);
    } 

    @Subscribe
    public void onCompanyAdvertiseDetailEvent(CompanyAdvertiseDetailStartEvent event) {

        // Pushes a new advertisement page using the event's article id. Both footers end up
        // hidden, because onPageSwitched hides them for this provider as well.
        fragmentController.switchTo(new CompanyAdvertiseDetailFragmentProvider(event.getArticleId()),
                R.anim.from_right_to_center, R.anim.do_nothing);

        footer.visibilityFooter(View.GONE);
    }

    @Subscribe
    public void onCompanyDetailErrorDialogEvent(CompanyDetailErrorDialogEvent event) {

        // Closes the whole activity rather than popping one page, sliding it out to the right.
        finish();

        overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
    }

    @Subscribe
    public void onCompanyFooterEvent(CompanyFooterEvent event) {

        int footerState = event.getState();
        // Restarts TimelineActivity as a new, cleared task and passes the event's footer state
        // under the "company_footer_state" extra. Because the task is cleared, this activity is
        // removed from it.
        Intent intent = new Intent(getApplication(), TimelineActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("company_footer_state", footerState);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
    }

    public final void setKeyboardListener(final OnKeyboardVisibilityListener listener) {
        // The root is the first child of the content view, taken from the injected Activity, so
        // this must run after setContentView.
        final View activityRootView = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);

        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {

                // wasOpend starts false, so a hidden keyboard at start triggers no callback; only
                // a change in the detected state calls the listener.
                private boolean wasOpend;
                private int lowHeightDiff = 0;
                private final Rect r = new Rect();

                @Override
				public void onGlobalLayout() {
                    Fragment activeFragment = fragmentController.getActiveFragment();
                    // On API levels above 22, layout passes are ignored unless the active fragment
                    // is one of these four types. A null active fragment matches none of them.
                    if (Build.VERSION.SDK_INT > 22) {
                        if (!(activeFragment instanceof ArticleDetailleTopFragment)
                                && !(activeFragment instanceof ProfileFragment)
                                && !(activeFragment instanceof ProfileLinkFragment)
                                && !(activeFragment instanceof TimeLineSearchListFragment)) {
                            return;
                        }
                    }
                    activityRootView.getWindowVisibleDisplayFrame(this.r);

                    // The difference is the root height minus the visible frame height.
                    // lowHeightDiff keeps the smallest value seen as a baseline, and any larger
                    // difference counts as an open keyboard. Example: root 1920 and frame 1860
                    // give 60, which becomes the baseline and means hidden. Frame 1100 gives 820,
                    // which is above 60, so onKeyboardShown is called. Returning to 60 calls
                    // onKeyboardHidden.
                    int heightDiff = activityRootView.getRootView().getHeight() - this.r.height();
                    if (this.lowHeightDiff > heightDiff) {
                        this.lowHeightDiff = heightDiff;
                    } else if (this.lowHeightDiff == 0) {
                        this.lowHeightDiff = heightDiff;
                    };
                    boolean isShown = heightDiff > this.lowHeightDiff;
                    if (isShown == this.wasOpend) {
                        // 同じ状態なら何もしない
                        return;
                    }

                    if (isShown) {
                        listener.onKeyboardShown();
                    } else {
                        listener.onKeyboardHidden();
                    }

                    this.wasOpend = isShown;
                }
            }
        );
    }

	/**
	 * Callbacks from setKeyboardListener, each called only when the detected keyboard state
	 * changes.
	 */
	public interface OnKeyboardVisibilityListener {
		public void onKeyboardShown();
		public void onKeyboardHidden();
	}

    /**
     * Returns null after onDestroy.
     */
    public FragmentSwitchController getFragmentController() {
        return fragmentController;
    }

    public boolean isRefresh() {
        return refreshState.equals(RefreshState.REFRESH_NECESSARY);
    }

    public void setRefreshState(RefreshState refreshState) {
        // Setting REFRESH_NECESSARY marks every non-null UserPageFragment held by the controller
        // for refresh. Setting REFRESH_NONE only changes the field and does not clear those marks.
        if (refreshState == RefreshState.REFRESH_NECESSARY) {
            List<Fragment> fragments = fragmentController.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragmentItem: fragments) {
                    if (fragmentItem == null) {
                        continue;
                    }
                    if (fragmentItem instanceof UserPageFragment) {
                        ((UserPageFragment) fragmentItem).setIsRefresh(true);
                    }
                }
            }
        }
        this.refreshState = refreshState;
    }

    public boolean getLoginRefreshFlg() {
        return isLoginRefreshFlg;
    }

    public void setLoginRefreshFlg(boolean loginRefreshFlg) {
        this.isLoginRefreshFlg = loginRefreshFlg;
    }

    /**
     * Returns a sort key only while a TimeLineTopFragment is active; otherwise returns null.
     */
    public SortKey getSortkey() {
        Fragment fragment = fragmentController.getActiveFragment();
        if (fragment instanceof TimeLineTopFragment) {
           return ((TimeLineTopFragment)fragment).getSortKey();
        }
        return null;
    }

    @Override
    protected void onUserLeaveHint() {
        // Tells the article footer that the user is leaving through the home key.
        footerArticle.onPressHomeKey();
    }

    /**
     * Read only in onPause, so it must be set before pausing for the network queue to keep
     * running.
     */
    public void setOnPausedNetworkJobQueueContinues(boolean onPausedNetworkJobQueueContinues) {
        this.onPausedNetworkJobQueueContinues = onPausedNetworkJobQueueContinues;
    }
}
