/*
 * Hosts the main tabbed screen. It swaps fragments inside one container through a
 * FragmentSwitchController and keeps the tab footer and the article-detail footer in step with
 * whichever page is shown. Navigation requests arrive as Otto bus events, which this activity
 * receives only between onResume and onPause, and become switchTo, backToPrev or backToClearTop
 * calls. onPageSwitched then sets the footer visibility fields that onSaveInstanceState writes and
 * onCreate reads back. Banner links and push intents are matched by code prefix and may first
 * fetch data through Rx API calls that end at destroy or pause. onResume also resends a stored
 * purchase whose state is 3, or seeds an empty purchase record when none exists.
 */
package com.galratix.idol.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.api.apis.AdvertiseApis;
import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.apis.TimelineApis;
import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.entity.IdolGroupInfo;
import com.galratix.idol.api.entity.PurchaseInfo;
import com.galratix.idol.api.error.MaintenanceError;
import com.galratix.idol.api.request.advertise.GetAdvertiseDetailRequest;
import com.galratix.idol.api.request.common.GetIdolGroupListRequest;
import com.galratix.idol.api.request.mypage.PurchaseDiaRequest;
import com.galratix.idol.api.request.timeline.GetTimelineArticleListRequest;
import com.galratix.idol.api.result.advertise.GetAdvertiseDetailResult;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.common.GetIdolGroupListResult;
import com.galratix.idol.api.result.mypage.PurchaseDiaResult;
import com.galratix.idol.api.result.timeline.GetTimelineArticleListResult;
import com.galratix.idol.api.type.MediaType;
import com.galratix.idol.api.type.PurchaseDestination;
import com.galratix.idol.api.type.SearchKeyType;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.api.type.YMDHMSDateTime;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.AlertDialogController;
import com.galratix.idol.controller.FloatingActionButtonController;
import com.galratix.idol.controller.Footer.FooterOffsetController;
import com.galratix.idol.controller.FooterArticleDetailController;
import com.galratix.idol.controller.FooterController;
import com.galratix.idol.controller.PurchasePointRewardController;
import com.galratix.idol.device.DeviceManager;
import com.galratix.idol.error.ConnectionFailedError;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.ArticleDetailImageEvent;
import com.galratix.idol.event.ArticleDetailStartEvent;
import com.galratix.idol.event.ArticleDetailTutorialTouchEvent;
import com.galratix.idol.event.ArticleDetilPagerContInputEvent;
import com.galratix.idol.event.CompanyAdvertiseDetailStartEvent;
import com.galratix.idol.event.CompanyDetailErrorDialogEvent;
import com.galratix.idol.event.LoginRefreshForDetailEvent;
import com.galratix.idol.event.MyPageTutorialTouchEvent;
import com.galratix.idol.event.PostDialogStartEvent;
import com.galratix.idol.event.ReportStartEvent;
import com.galratix.idol.event.TimeLineBannerInfoEvent;
import com.galratix.idol.event.TimeLineFinishEvent;
import com.galratix.idol.event.TimeLinePurchaseCompleteEvent;
import com.galratix.idol.event.TimeLinePurchaseRetryEvent;
import com.galratix.idol.event.TimeLinePureAdClickEvent;
import com.galratix.idol.event.TimeLineRequestCompleteEvent;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.event.TimelineTutorialTouchEvent;
import com.galratix.idol.fragment.basic.ArticleDetailleTopFragment;
import com.galratix.idol.fragment.basic.MypageFragment;
import com.galratix.idol.fragment.basic.ProfileFragment;
import com.galratix.idol.fragment.basic.ProfileLinkFragment;
import com.galratix.idol.fragment.basic.TimeLineSearchListFragment;
import com.galratix.idol.fragment.basic.TimeLineSearchResultFragment;
import com.galratix.idol.fragment.basic.TimeLineTopFragment;
import com.galratix.idol.fragment.basic.UserPageFragment;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.galratix.idol.fragment.dialog.TimelinePostDialogFragment;
import com.galratix.idol.fragment.provider.ArticleDetailTopFragmentProvider;
import com.galratix.idol.fragment.provider.CompanyAdvertiseDetailFragmentProvider;
import com.galratix.idol.fragment.provider.FavoriteFragmentProvider;
import com.galratix.idol.fragment.provider.MessageMovieListFragmentProvider;
import com.galratix.idol.fragment.provider.MypageFragmentProvider;
import com.galratix.idol.fragment.provider.TimeLineSearchResultFragmentProvider;
import com.galratix.idol.fragment.provider.TimeLineTopFragmentProvider;
import com.galratix.idol.fragment.provider.UserPageFragmentProvider;
import com.galratix.idol.fragment.provider.ranking.RankingTopFragmentProvider;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.guice.commons.GuiceInjectedFragment;
import com.galratix.idol.log.PutLogManager;
import com.galratix.idol.page.NextPageInfo;
import com.galratix.idol.permission.RuntimePermissionCheckListener;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.store.PurchaseStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.Logger;
import com.galratix.idol.view.controller.FragmentSwitchController;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;
import jp.co.belsatro.commons.view.pager.FragmentProvider;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.joda.time.DateTime;

import permissions.dispatcher.PermissionRequest;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Registers itself as the controller's OnPageSwitchListener in onCreate, so every switch made
 * through fragmentController calls back into onPageSwitched to update both footers.
 */
public class TimelineActivity extends GuiceInjectedActivity implements FragmentSwitchController.OnPageSwitchListener{
	/**
	 * 検索リンクからの検索実行
	 */
	public static final String TIMELINE_DISP_FLAG_SEARCH				= "search";

	/**
	 * 検索結果表示
	 */
	public static final String TIMELINE_DISP_FLAG_SEARCH_RESULT			= "search_result";

	/**
	 * ブロック編集表示
	 */
	public static final String TIMELINE_DISP_FLAG_BLOCK					= "block";

	/**
	 * 検索結果表示から戻る
	 */
	public static final String TIMELINE_DISP_FLAG_SEARCH_RESULT_BACK_PREV	= "search_result_back";

	/**
	 * タイムライン表示
	 */
	public static final String TIMELINE_DISP_FLAG_TOP					= "top";

	/**
	 * マイページ プロフィール表示
	 */
	public static final String MYPAGE_DISP_FLAG_PROFILE					= "mypage_profile";

	/**
	 * マイページ プロフィール表示 プロフィールリンク表示
	 */
	public static final String MYPAGE_DISP_FLAG_PROFILE_LINK			= "profile_link";

	/**
	 * マイページ メッセージ表示 ムービー再生画面
	 */
	public static final String MYPAGE_DISP_FLAG_MESSAGE_MOVIE_BACK		= "message_movie_back";

	/**
	 * 記事詳細画面 - ユーザーページ表示
	 */
	public static final String ARTICLE_DETAIL_DISP_FLAG_USERPAGE		= "user_page";

	// PUSH起動時、お気に入り表示までの待ち時間(ms)
	public static final int TIMELINE_PUSH_EVENT_FAVORITE_WAIT_TIME		= 1000;
	/** GA送信用パラメータ：ユーザーID */
	public static final String INTENT_BUNDLE_KEY_GA_PARAM_MEMBER_ID		= "ga_param_member_id";

	/** isBackKeyToFinish：バックキーで終了するか */
	private boolean isBackKeyToFinish 			= false;
	/** footerVisibility：フッター表示・非表示 */
	private int footerVisibility 				= View.VISIBLE;
	/** footerArticleVisibility：記事フッター表示・非表示 */
	private int footerArticleVisibility  		= View.GONE;
	/** refreshState：再読込状態 */
	private RefreshState refreshState = RefreshState.REFRESH_NONE;
	/** isLoginRefreshFlg：ログイン後の再読込フラグ */
	private boolean isLoginRefreshFlg 		 	= false;
	/** アプリ起動フラグ */
	private boolean isAppStart 					= false;
	/** プッシュから表示する記事情報 */
	private List<ArticleInfo> pushArticleInfo	= new ArrayList<ArticleInfo>();

    /**
     * Held while the push-article response callback checks and refills pushArticleInfo, so the
     * duplicate-id test and the rebuild of the list happen as one step.
     */
    private final Object lock = new Object();
    /**
     * When true, onPause leaves networkJobQueue running; it is changed only through
     * setOnPausedNetworkJobQueueContinues. onResume starts the queue only if it is stopped, so
     * either setting resumes correctly.
     */
    private boolean onPausedNetworkJobQueueContinues = false;

	/**
	 * Owns the back stack of fragments shown in R.id.user_page_content. It is created in onCreate
	 * and released and set to null in onDestroy, and every navigation path in this class goes
	 * through it.
	 */
	private FragmentSwitchController fragmentController;

	/**
	 * setKeyboardListener reads the content root through this reference, and it is called from
	 * onCreate right after setContentView.
	 */
	@Inject
	Activity activity;

	/**
	 * Tab footer. onCreate hands it the fragment controller and the saved bundle before binding it
	 * to the decor view, and onDestroy unbinds it; its visibility mirrors footerVisibility.
	 */
	@Inject
	FooterController footer;

	/**
	 * Footer used on article detail pages. It is bound and registered in onCreate, and onDestroy
	 * unregisters it, cancels its timer and unbinds it, in that order.
	 */
	@Inject
	FooterArticleDetailController footerArticle;

	/**
	 * Bound to the decor view in onCreate and forwarded resume, pause and unbind like the other
	 * footers.
	 */
	@Inject
	FooterOffsetController footerOffset;

	/**
	 * Used by both article fetches: the banner path for one contribution and the push path started
	 * by TimeLineRequestCompleteEvent.
	 */
	@Inject
	TimelineApis timelineApis;

	/**
	 * Supplies the idol group list that the search banner branch matches by group name.
	 */
	@Inject
	CommonApis commonApis;

	/**
	 * Shown before each API request made here and hidden in the request's doOnTerminate; onPause
	 * also hides it.
	 */
	@Inject
	ProgressManager progressManager;

	/**
	 * Receives onResume and onPause from this activity in step with its own lifecycle.
	 */
	@Inject
	AlertDialogController alertDialogController;

	@Inject
	Bus bus;

	/**
	 * Stopped in onPause unless onPausedNetworkJobQueueContinues is set, and restarted in onResume
	 * when it is stopped.
	 */
	@Inject
	NetworkJobQueue networkJobQueue;

	/**
	 * Server clock. Its value is saved to the bundle and restored only when newer, and the
	 * push-article response also advances it.
	 */
	@Inject
	TimeManager timeManager;

	/**
	 * pause() is called from onPause; the push-article and purchase requests end at its
	 * untilPause() signal.
	 */
	@Inject
	SubscriptionController subscriptionController;

	/**
	 * Handles failures of the banner single-article fetch; the other requests use
	 * commonErrorHandler, which is injected with the same type.
	 */
	@Inject
	ApiCommonErrorHandler apiCommonErrorHandler;

	/**
	 * onCreate sets a transaction id on it, and a successful purchase resend logs the captured sku
	 * through it.
	 */
	@Inject
	PutLogManager putLogManager;
	/**
	 * Persistent purchase record. onResume reads its state, and PurchaseRequestStart reads it to
	 * build the request and resets it after success.
	 */
	@Inject
	PurchaseStore purchaseStore;
	/**
	 * Sends the stored purchase to the server in PurchaseRequestStart.
	 */
	@Inject
	MypageApis purchaseApi;
	/**
	 * Handles errors of the push-article, advertise-detail and non-network purchase requests.
	 */
	@Inject
	ApiCommonErrorHandler commonErrorHandler;
	/** ポイント付与用コントローラ */
	@Inject
	PurchasePointRewardController rewardController;

	/**
	 * Updated with the love info returned by the push-article and purchase responses.
	 */
	@Inject
	LoveInfoManager loveInfoManager;

	/**
	 * Fetches the advertise detail whose alliance name becomes the search keyword in the banner
	 * advertise-search branch.
	 */
	@Inject
    AdvertiseApis advertiseApis;

	/**
	 * Device width sets the requested image sizes for article fetches, with the profile image
	 * requested at a fraction of it.
	 */
	@Inject
	DeviceManager deviceManager;

	/**
	 * Bundle key for footerVisibility; onCreate reads it back only when a saved state exists.
	 */
	private static final String BUNDLE_KEY_FOOTER_VISIBILITY = "FOOTER_VISIBILITY";
	/**
	 * Bundle key for footerArticleVisibility, restored next to the footer value.
	 */
	private static final String BUNDLE_KEY_FOOTER_ARTICLE_VISIBILITY = "FOOTER_ARTICLE_VISIBILITY";
	/**
	 * Bundle key for the server clock. onCreate reads it with a default of 0, so a missing key
	 * never moves the clock.
	 */
	private static final String BUNDLE_KEY_TIME_MANAGER_SERVER_MILLISECONDS = "time_manager_server_milliseconds";
	/**
	 * Bundle key for postDialogShowing, so the flag survives recreation.
	 */
	private static final String BUNDLE_KEY_POST_DIALOG_SHOWING = "POST_DIALOG_SHOWING";
	/**
	 * Set to true when the post dialog is shown; only setPostDialogShowing clears it.
	 */
	private boolean postDialogShowing = false;

	/**
	 * App info is read for app id, member id and image path on most requests, and onCreate and the
	 * request builders call getters on it without a null check.
	 */
	@Inject
	AppInfoStore appInfoStore;

	/**
	 * Push code from the launching intent, or "" when that notification id was already handled;
	 * onTimeLineRequestCompleteFired acts only on "app:F005" and resets it to "" once the article
	 * page opens.
	 */
	private String pushEventCode;
	/**
	 * Contribution id carried by the push intent; -1 means none, and it goes back to -1 after the
	 * push article is shown.
	 */
	private int pushContId;

	/**
	 * Set by onActivityResult when the settings screen returns OK while the home tab is active;
	 * the next onResume recreates the root fragment and clears it.
	 */
	private boolean isChangeGenreCustom = false;
    /**
     * Member id passed to rewardController. It comes from the intent extra or, when the extra is
     * absent, from the stored member info.
     */
    private int gaParamMemberId = -1;
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before setKeyboardListener, because the listener looks up the
		// first child of the content view.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timeline);

		// Fetched first because the member id read at the end of onCreate comes from it.
		GetAppInfoResult appInfo = appInfoStore.fetch();

		// Hides the tab footer while the soft keyboard is up. On hide it shows the footer again
		// and reactivates the article footer if it was inactive.
		setKeyboardListener(new OnKeyboardVisibilityListener() {
			@Override
			public void onKeyboardShown() {
				footer.visibilityFooter(View.GONE);
			}

			@Override
			public void onKeyboardHidden() {
				footer.visibilityFooter(View.VISIBLE);
				if (!footerArticle.getActive()) {
					footerArticle.setActiveFooter(true);
				}
			}
		});

		// The controller must exist before the keyboard listener's first layout callback and
		// before footer.onCreate, which both use it.
		this.fragmentController = new FragmentSwitchController(R.id.user_page_content, getSupportFragmentManager(), bus);
		this.fragmentController.setOnPageSwitchListener(this);

		// On recreation the controller restores its own back stack, and the footer visibility
		// fields come back so the later visibilityFooter calls reuse them.
		if(savedInstanceState != null){
			this.fragmentController.onRestoreInstanceState(savedInstanceState);
			this.footerVisibility = savedInstanceState.getInt(BUNDLE_KEY_FOOTER_VISIBILITY);
			this.footerArticleVisibility = savedInstanceState.getInt(BUNDLE_KEY_FOOTER_ARTICLE_VISIBILITY);
			// The saved clock is applied only if ahead of the current one: saved 1000 against
			// current 900 updates it, while saved 900 against current 1000 is ignored.
			long timeManagerServerMilliseconds = savedInstanceState.getLong(BUNDLE_KEY_TIME_MANAGER_SERVER_MILLISECONDS, 0l);
			if(timeManagerServerMilliseconds > timeManager.getServerMilliseconds()){
				timeManager.updateServerTime(timeManagerServerMilliseconds);
			}
			// Missing key defaults to false.
			this.postDialogShowing = savedInstanceState.getBoolean(BUNDLE_KEY_POST_DIALOG_SHOWING, false);
		}

		// The footer receives the controller and bundle before bind, then the restored or default
		// visibility is applied.
		footer.onCreate(fragmentController, savedInstanceState);
		footer.bind(getWindow().getDecorView());
		footer.visibilityFooter(this.footerVisibility);
		footer.setIsTimelineActivity(true);

		footerOffset.bind(getWindow().getDecorView());
		footerArticle.bind(getWindow().getDecorView());
		footerArticle.visibilityFooter(this.footerArticleVisibility);
		// Registration is undone in onDestroy before the article footer is unbound.
		footerArticle.register();
		//プッシュからの情報を取得
        AppPreferences preferences = new AppPreferences(this);

        // Last notification id already acted on. Comparing it with the intent's id keeps a
        // re-delivered intent from repeating the push navigation.
        int bootedNotificationId = preferences.getPushBootedNotificationId();

        Intent intent = getIntent();
        // Trace: the intent carries id 7 and the stored id is 5, so 7 is stored and the push code
        // and contribution id are read. A later launch carrying 7 again clears them. An intent
        // without the extra gives -1, which is treated as handled only when -1 is already stored.
        int notificationId = intent.getIntExtra("push_event_notification_id", -1);
        //処理済みの通知IDと同じ場合は遷移しない
        if(notificationId == bootedNotificationId){
        	pushEventCode = "";
        	pushContId = -1;
        }else{
        	preferences.setPushBootedNotificationId(notificationId);

        	pushEventCode = intent.getStringExtra("push_event_result_code");
        	pushContId = intent.getIntExtra("push_result_cont_id",-1);
        }
        // Exposed through isAppStart and can be changed later through setIsAppStart.
        isAppStart = intent.getBooleanExtra("appStart", false);

		// Default 0 means no tab was requested, and any value above 0 selects a root page by
		// footer state.
		int companyFooterState = intent.getIntExtra("company_footer_state", 0);

		// Root pages are chosen only on first creation; after recreation the controller's restored
		// stack is kept.
		if(savedInstanceState == null){
            if(companyFooterState > 0)
            {
                // Each handled footer state sets its root page and highlights the matching tab; a
                // value matching none of the four cases sets neither.
                switch(companyFooterState) {
                case FooterController.FOOTER_STATE_HOME:
                    this.fragmentController.switchToRootFragment(new TimeLineTopFragmentProvider());
                    footer.setActive(FooterController.FOOTER_STATE_HOME);
                    break;
                case FooterController.FOOTER_STATE_RANK:
                    this.fragmentController.switchToRootFragment(new RankingTopFragmentProvider());
                    footer.setActive(FooterController.FOOTER_STATE_RANK);
                    break;
                case FooterController.FOOTER_STATE_FAVORITE:
                    this.fragmentController.switchToRootFragment(new FavoriteFragmentProvider());
                    footer.setActive(FooterController.FOOTER_STATE_FAVORITE);
                    break;
                case FooterController.FOOTER_STATE_MYPAGE:
                    this.fragmentController.switchToRootFragment(new MypageFragmentProvider());
                    footer.setActive(FooterController.FOOTER_STATE_MYPAGE);
                    break;
                }
            }else{
                // Without a requested tab the timeline top becomes the root.
                this.fragmentController.switchToRootFragment(new TimeLineTopFragmentProvider());
                // getStringExtra yields null when the extra is absent, hence the null test before
                // comparing.
                if(pushEventCode != null && pushEventCode.equals("app:L001")){
                    // The favorite tab click is posted on a Handler after
                    // TIMELINE_PUSH_EVENT_FAVORITE_WAIT_TIME (1000 ms), so it runs after the root
                    // timeline switch made just above.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            // 1秒後にお気に入りボタンを押下
                            footer.footerFavoriteClick();
                        }},TIMELINE_PUSH_EVENT_FAVORITE_WAIT_TIME);
                }
            }
		}else{
			// Recreated activities mark a refresh as needed, so isRefresh reports true for the
			// page shown after restore.
			this.refreshState = RefreshState.REFRESH_NECESSARY;
		}

		// Runs on every creation, including recreation after a configuration change.
		this.putLogManager.setTransactionId();

		// The fallback reads the member id from appInfo, so app info must already be stored when
		// this activity starts.
		this.gaParamMemberId = getIntent().getIntExtra(INTENT_BUNDLE_KEY_GA_PARAM_MEMBER_ID, appInfo.getMemberInfo().getMemberId());
		this.rewardController.setGaParamMemberId(this.gaParamMemberId);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes exactly the values onCreate reads back: controller stack, both footer
		// visibilities, server clock and post dialog flag.
		super.onSaveInstanceState(outState);
		this.fragmentController.onSaveInstanceState(outState);
		outState.putInt(BUNDLE_KEY_FOOTER_VISIBILITY, this.footerVisibility);
		outState.putInt(BUNDLE_KEY_FOOTER_ARTICLE_VISIBILITY, this.footerArticleVisibility);
		outState.putLong(BUNDLE_KEY_TIME_MANAGER_SERVER_MILLISECONDS, this.timeManager.getServerMilliseconds());
		outState.putBoolean(BUNDLE_KEY_POST_DIALOG_SHOWING, this.postDialogShowing);

		// The footer saves its own state into the same bundle it later receives in
		// footer.onCreate.
		footer.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy(){
		// Footers are detached before the controller is released.
		footer.unbind();
		footerOffset.unbind();
		footerArticle.unregister();
		footerArticle.cancelTimer();
		footerArticle.unbind();

		// Emitting on untilDestroy ends every banner request chain that uses
		// takeUntil(untilDestroy), so their callbacks stop before fragmentController is set to
		// null below.
		untilDestroy.onNext(true);
		if(this.fragmentController != null){
			// The configuration-change mask lets the controller tell a rotation from a real
			// finish.
			this.fragmentController.onDestroy(this.getChangingConfigurations());
			this.fragmentController = null;
		}

		super.onDestroy();
	}

	/**
	 * Called when Activity is resumed
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Disarms the exit toast, so after returning a single back press at the root shows the
		// toast again.
		this.isBackKeyToFinish = false;
		// From here on, bus events reach the @Subscribe methods of this activity.
		bus.register(this);
		footer.onResume();
		footerOffset.onResume();
		footerArticle.onResume();
		alertDialogController.onResume();
		// Restarts the queue only if onPause stopped it.
		if(networkJobQueue.isStopped()) {
			networkJobQueue.start();
		}
		PurchaseInfo state = purchaseStore.fetch();
		// A stored record with state 3 is sent to the server again through PurchaseRequestStart.
		if(state != null && state.getState() == 3){
			PurchaseRequestStart();
		}

		// 購入情報が無い場合は初期値を保存
		if(state == null){
			Logger.e("Purchase", "state=null");
			state = new PurchaseInfo();
			state.setState(0);
			state.setDia(0);
			state.setPrice(0);
			state.setItemId("");
			state.setSku("");
			state.setSignature("");
			state.setJsonData("");
            state.setDatetime(new YMDHMSDateTime(DateTime.now()));
			purchaseStore.store(state);
		}

		// Set by onActivityResult after the settings screen; recreating the root page rebuilds it
		// with the changed settings.
		if (isChangeGenreCustom) {
			this.fragmentController.recreateRootFragment();
			isChangeGenreCustom = false;
		}
	}

	/**
	 * Called when Activity is paused
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Hides any progress left by a request that onPause cuts off before its doOnTerminate
		// runs.
		this.progressManager.hide();
		// Bus events posted while paused are not delivered to this activity.
		bus.unregister(this);
		footer.onPause();
		footerOffset.onPause();
		footerArticle.onPause();
		// Keeps the queue running across this pause only when
		// setOnPausedNetworkJobQueueContinues(true) was called.
		if (!onPausedNetworkJobQueueContinues) {
			networkJobQueue.stop();
		}

		// The push-article and purchase requests are bound to untilPause from this controller.
		this.subscriptionController.pause();
		alertDialogController.onPause();
	}
	@Override
 	public  boolean dispatchTouchEvent(MotionEvent ev){
		// Tutorial flags are read from preferences on every touch.
		AppPreferences pref = new AppPreferences(this);
		// The tutorial checks depend on which fragment type is on top.
		Fragment detailFragment = fragmentController.getActiveFragment();
		boolean manualFlg;
		//Manual時にはBackGroundTapを無効にする
		if ((detailFragment instanceof TimeLineTopFragment && pref.getTimeLineManualFlg())||
			detailFragment instanceof ArticleDetailleTopFragment && (pref.getYellManualFlg1()||pref.getYellManualFlg2())||
			detailFragment instanceof MypageFragment && pref.getMyPageManualFlg() ) {
			// Computed before the ACTION_UP handling, so the tap that clears a tutorial flag is
			// still swallowed. Trace: timeline top with its flag set, an up event clears the flag,
			// posts TimelineTutorialTouchEvent and returns true; the next touch reaches the views.
			manualFlg = true;
		}
		else{
			manualFlg = false;
		}
		//アップでマニュアルクリック探知
		if ( ev.getAction() == MotionEvent.ACTION_UP) {
			if (detailFragment instanceof TimeLineTopFragment && pref.getTimeLineManualFlg() ) {
				pref.setTimeLineManualFlg(false);
				bus.post(new TimelineTutorialTouchEvent());
			}
			// On article detail pages only one flag is cleared per up event: the first tap clears
			// flag 1, and a second tap is needed for flag 2, each posting
			// ArticleDetailTutorialTouchEvent.
			if (detailFragment instanceof ArticleDetailleTopFragment){
				if (pref.getYellManualFlg1()){
					pref.setYellManualFlg1(false);
					bus.post(new ArticleDetailTutorialTouchEvent());
				}
				else if (pref.getYellManualFlg2()){
					pref.setYellManualFlg2(false);
					bus.post(new ArticleDetailTutorialTouchEvent());
				}
			}
			if (detailFragment instanceof MypageFragment && pref.getMyPageManualFlg() ) {
				pref.setMyPageManualFlg(false);
				bus.post(new MyPageTutorialTouchEvent());
			}
		}
		// Returning true consumes the whole gesture while a tutorial is showing, so no view
		// underneath receives it.
		if(manualFlg){
            return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Called when a key event has occurred.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// アクティブなFragmentにKeyEventを渡す
		Fragment activeFragment = this.fragmentController.getActiveFragment();
		// Every fragment the controller shows must extend GuiceInjectedFragment. The active one
		// gets the key first, and consuming it also disarms the exit toast.
		GuiceInjectedFragment activeInjectedFragment = (GuiceInjectedFragment)activeFragment;
		if (activeInjectedFragment.dispatchKeyEvent(event)){
			this.isBackKeyToFinish = false;
			return true;
		}

		// Double-press exit at the root: the first BACK release with at most one stack entry shows
		// the toast, sets isBackKeyToFinish and returns false. The second release skips this block
		// and reaches the controller and super, which handle back.
		if(this.fragmentController.getBackStackSize() <= 1 && event.getKeyCode() == KeyEvent.KEYCODE_BACK){

			if(event.getAction() == KeyEvent.ACTION_UP){
				if(!this.isBackKeyToFinish){
					Toast.makeText(this, getString(R.string.timeline_finish_toast), Toast.LENGTH_SHORT).show();
					this.isBackKeyToFinish = true;
					return false;
				}
			}
		}
		// While the article footer is visible, checkDuringYell may consume BACK so the detail page
		// stays open.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)){
			if (this.footerArticle.getVisibleFooter() == View.VISIBLE) {
				if (this.footerArticle.checkDuringYell()){
					return true;
				}
			}
		}
        // Otherwise the controller handles the key, for example popping a page on BACK, before the
        // default handling.
        if (this.fragmentController.dispatchKeyEvent(event)){
            return true;
        }

        return super.dispatchKeyEvent(event);
	}

	/**
	 * Subscribe to TimelineStartEvent
	 */
	@Subscribe
	public void onStartEventFired(TimelineStartEvent event) {
		// 検索実行時はキーボードを閉じる
		if(event.getPageInfo().getId().equals(TimelineActivity.TIMELINE_DISP_FLAG_SEARCH)){
			// A search start first hides the soft keyboard if a view has focus, then switches like
			// the default branch.
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			if(getCurrentFocus() != null){
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}

			this.fragmentController.switchTo(event.getPageInfo().getFragmentProvider(), R.anim.from_right_to_center, R.anim.do_nothing, false);
		}
		else if (event.getPageInfo().getId().equals(TimelineActivity.ARTICLE_DETAIL_DISP_FLAG_USERPAGE)){
			// User pages from article detail go through switchToFragment with an extra true
			// argument instead of switchTo.
			this.fragmentController.switchToFragment(event.getPageInfo().getFragmentProvider(), R.anim.from_right_to_center, R.anim.do_nothing, false, true);
		}
		else{
			// Every other page id opens with the same right-to-center animation.
			this.fragmentController.switchTo(event.getPageInfo().getFragmentProvider(), R.anim.from_right_to_center, R.anim.do_nothing, false);
		}
	}

	@Subscribe
	public void onFinishEventFired(TimeLineFinishEvent event) {

		// 検索キャンセル時はキーボードを閉じる
		if(event.getPageInfo().getId().equals(TimelineActivity.TIMELINE_DISP_FLAG_SEARCH)){
			// A search cancel hides the keyboard and then falls through to backToClearTop below,
			// because only the next branch returns early.
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			if(getCurrentFocus() != null){
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}

		// プロフィールリンク/ムービー/検索結果/ブロックのみ前のfragmentに戻る
		}else if(event.getPageInfo().getId().equals(TimelineActivity.MYPAGE_DISP_FLAG_PROFILE_LINK) || event.getPageInfo().getId().equals(TimelineActivity.MYPAGE_DISP_FLAG_MESSAGE_MOVIE_BACK)
				|| event.getPageInfo().getId().equals(TimelineActivity.TIMELINE_DISP_FLAG_SEARCH_RESULT_BACK_PREV)
				|| event.getPageInfo().getId().equals(TimelineActivity.TIMELINE_DISP_FLAG_BLOCK)){
			// Profile link, movie, search-result-back and block pages pop event.getPopCount()
			// entries instead of clearing to the top.
			this.fragmentController.backToPrev(R.anim.do_nothing, R.anim.from_center_to_right, event.getPopCount());
            return;
		}

		// All other finish events clear the stack back to the root page.
		this.fragmentController.backToClearTop(R.anim.do_nothing, R.anim.from_center_to_right);
	}

	@Subscribe
	public void onArticleDetailActivityStartFired(ArticleDetailStartEvent event) {
		// The page info from the event goes straight to the detail provider, with null as the
		// second argument.
		this.fragmentController.switchTo(new ArticleDetailTopFragmentProvider(event.getPageInfo(), null), R.anim.from_right_to_center, R.anim.do_nothing);
	}

	/**
	 * Holds the id parsed by the user page, advertise and company banner branches; the search
	 * branch keeps its own final copy for its callbacks.
	 */
	private String strId;
	/** Ends the banner link requests when the screen is destroyed. */
	private final PublishSubject<Boolean> untilDestroy = PublishSubject.create();

	// 検索画面へ遷移するURL想定"app:F004" ユーザーページへ遷移"app:F010/ユーザーID"<- ユーザーID
	@Subscribe
	public void onBannerLinkFired(final TimeLineBannerInfoEvent event) {

		// Branches are tested in order with indexOf, so a code anywhere in the URL matches and the
		// first hit wins. The id is the text after the first '/': "app:F004/Name" gives "Name",
		// and a URL without '/' yields the whole URL because indexOf returns -1.
		if(event.getUrl().indexOf("app:F004") >= 0){
			// The response callbacks read this copy, so another banner event before the reply
			// does not change the name they use.
			final String strId = event.getUrl().substring(event.getUrl().indexOf("/")+1);

			// The request needs the app id from stored app info and today's date.
			GetAppInfoResult appInfo = appInfoStore.fetch();
			GetIdolGroupListRequest requestParam = new GetIdolGroupListRequest();
			requestParam.setKey("YOUR_API_KEY");
			requestParam.setAppId(appInfo.getAppId());
			requestParam.setbDate(new YMDDateTime(DateTime.now()));
			requestParam.setApiVersion("2");

			// The progress shown here is hidden by doOnTerminate on both success and error.
			progressManager.show();
			// Results are delivered on the main thread and dropped once untilDestroy emits.
			commonApis.getIdolGroupList(requestParam)
					.observeOn(AndroidSchedulers.mainThread())
					.takeUntil(untilDestroy)
					.doOnTerminate(new Action0() {
						@Override
						public void call() {
							progressManager.hide();
						}
					})
					.subscribe(new Action1<GetIdolGroupListResult>() {
						@Override
						public void call(GetIdolGroupListResult result) {
							// While the app is in the background the callback only logs a stack
							// trace and skips navigation.
							if(((IdolApplication)getApplicationContext()).isBackground()){
								Logger.e("TimelineActivity", "For background, can not switch to TimeLineSearchResultFragmentProvider.");
								Logger.e("TimelineActivity", ExceptionUtils.getStackTrace(new Throwable()));
								return;
							}

							// An exact group name match opens the search with that group's id.
							// Without a match the search runs on the raw name with id 0.
							boolean isIdol = false;
							List<IdolGroupInfo> idolGroupList = Arrays.asList(result.getGroupList());
							for (IdolGroupInfo info : idolGroupList) {
								if(info.getGroupName().equals(strId)) {
									isIdol = true;
									fragmentController.switchTo(new TimeLineSearchResultFragmentProvider(SortKey.RECENT, 0, SearchKeyType.IDOL_GROUP, info.getGroupName(), info.getGroupId()), R.anim.from_right_to_center, R.anim.do_nothing);
									break;
								}
							}

							if(!isIdol)
							{
								fragmentController.switchTo(new TimeLineSearchResultFragmentProvider(SortKey.RECENT, 0, SearchKeyType.IDOL_GROUP, strId, 0), R.anim.from_right_to_center, R.anim.do_nothing);
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable e) {
							// A failed group lookup still opens the search for the raw name with
							// id 0, after the same background check.
							Logger.e("onBannerLinkFired getIdolGroupList error", "cause : " + e.getMessage());

							if(((IdolApplication)getApplicationContext()).isBackground()){
								Logger.e("TimelineActivity", "For background, can not switch to TimeLineSearchResultFragmentProvider.");
								Logger.e("TimelineActivity", ExceptionUtils.getStackTrace(new Throwable()));
								return;
							}

							fragmentController.switchTo(new TimeLineSearchResultFragmentProvider(SortKey.RECENT, 0, SearchKeyType.IDOL_GROUP, strId, 0), R.anim.from_right_to_center, R.anim.do_nothing);
						}
					});

		}else if(event.getUrl().indexOf("app:F010") >= 0){
			// The id must be numeric; Integer.valueOf throws NumberFormatException otherwise.
			strId = event.getUrl().substring(event.getUrl().indexOf("/")+1);
			this.fragmentController.switchTo(new UserPageFragmentProvider(Integer.valueOf(strId).intValue()), R.anim.from_right_to_center, R.anim.do_nothing);
		}
		else if(event.getUrl().indexOf("app:F005") >= 0){
			// Fetches one contribution by the numeric id after '/', then opens it in article
			// detail.
			final int ContId = Integer.parseInt(event.getUrl().substring(event.getUrl().indexOf("/")+1));
			GetAppInfoResult appInfo = appInfoStore.fetch();
			GetTimelineArticleListRequest requestParam = new GetTimelineArticleListRequest();
			requestParam.setContributionId(ContId);
			requestParam.setKey("YOUR_API_KEY");
			requestParam.setAppId(appInfo.getAppId());
			requestParam.setMemberId(appInfo.getMemberInfo().getMemberId());
	    	// Image sizes follow screen width, with profile images at one fifth: width 1080
	    	// requests 1080 and 216.
	    	requestParam.setContImgSize(deviceManager.getDeviceWidth());
	    	requestParam.setProfileImgSize(deviceManager.getDeviceWidth()/5);
	    	requestParam.setAcquisitionCount(20);
	    	requestParam.setbDate(new YMDDateTime(DateTime.now()));

			progressManager.show();
			timelineApis.getTimelineArticleList(requestParam)
			.observeOn(AndroidSchedulers.mainThread())
			.takeUntil(untilDestroy)
			.doOnTerminate(new Action0() {

				@Override
				public void call() {
					progressManager.hide();
				}
			})
			.subscribe(new Action1<GetTimelineArticleListResult>() {

				@Override
				public void call(GetTimelineArticleListResult result) {
					if(((IdolApplication)getApplicationContext()).isBackground()){
						Logger.e("TimelineActivity", "For background, can not switch to ArticleDetailTopFragmentProvider.");
						Logger.e("TimelineActivity", ExceptionUtils.getStackTrace(new Throwable()));
						return;
					}

					// The response's love count, media count and media list are copied onto the
					// article before it is shown.
					ArticleInfo articleInfo = result.getArticleInfo();
					articleInfo.setMyLoveCount(result.getMyLoveCount());
					articleInfo.setMediaCount(result.getMediaCount());
					articleInfo.setMediaList(result.getMediaList());
					// The article detail page receives a one-item list starting at index 0.
					NextPageInfo nextPageInfo = new NextPageInfo(0,Lists.newArrayList(articleInfo));
					fragmentController.switchTo(new ArticleDetailTopFragmentProvider(nextPageInfo,null), R.anim.from_right_to_center, R.anim.do_nothing);
				}
			}, new Action1<Throwable>() {

				@Override
				public void call(Throwable e) {
					// Failures go to the common API error handler with no navigation.
					apiCommonErrorHandler.handle(e);
				}
			});
		}
		else if(event.getUrl().indexOf("app:L001") >= 0){
			// Same action as pressing the favorite tab.
			footer.footerFavoriteClick();
		}
		else if(event.getUrl().indexOf("app:F001") >= 0){

		}
		else if(event.getUrl().indexOf("app:K001") >= 0){
			// Opens the company advertise detail by numeric id and hides the tab footer;
			// onPageSwitched also hides both footers for this provider.
			strId = event.getUrl().substring(event.getUrl().indexOf("/")+1);
			final int articleId = Integer.parseInt(strId);
			this.fragmentController.switchTo(new CompanyAdvertiseDetailFragmentProvider(articleId), R.anim.from_right_to_center, R.anim.do_nothing);
			footer.visibilityFooter(View.GONE);
		}
		else if(event.getUrl().indexOf("app:K002") >= 0){
			strId = event.getUrl().substring(event.getUrl().indexOf("/")+1);
            GetAdvertiseDetailRequest request = new GetAdvertiseDetailRequest();
            request.setKey("YOUR_API_KEY");
            // The app id is set only when app info is stored; the request is sent either way.
            if (appInfoStore.fetch() != null){
             request.setAppId(appInfoStore.fetch().getAppId());
            }
            // Parsed before the request, so a non-numeric id throws before progress is shown.
            final int advertiseId = Integer.parseInt(strId);
            request.setAdvertiseId(advertiseId);
            request.setbDate(new YMDDateTime(DateTime.now()));
            progressManager.show();
            advertiseApis.getAdvertiseDetail(request)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(untilDestroy)
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            progressManager.hide();
                        }
                    })
                    .subscribe(new Action1<GetAdvertiseDetailResult>() {
                        @Override
                        public void call(GetAdvertiseDetailResult result) {

                            if(((IdolApplication)getApplicationContext()).isBackground()){
                                Logger.e("TimelineActivity", "For background, can not switch to TimeLineSearchResultFragmentProvider.");
                                Logger.e("TimelineActivity", ExceptionUtils.getStackTrace(new Throwable()));
                                return;
                            }

                            // The advertise alliance name becomes the search keyword, with the
                            // advertise id as the search id and ADVERTISE_GROUP as the key type.
                            String groupName = result.getAdvertiseInfo().getAdvertiseAllianceName();
                            fragmentController.switchTo(new TimeLineSearchResultFragmentProvider(SortKey.RECENT, 0, SearchKeyType.ADVERTISE_GROUP, groupName, advertiseId), R.anim.from_right_to_center, R.anim.do_nothing);
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable e) {
							commonErrorHandler.handle(e);
						}
					});
		}
		else if(event.isBrowser()) {
			// Links flagged for the browser leave the app through ACTION_VIEW.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getUrl()));
			startActivity(intent);
		}
		else{
			// Any other link opens in BannerLinkActivity with its title and URL.
			Intent intent = new Intent(this, BannerLinkActivity.class);
			intent.putExtra("banner_link_info_title", event.getTitle());
			intent.putExtra("banner_link_info_url", event.getUrl());
			startActivity(intent);
		}
	}

	@Subscribe
	public void onTimeLinePureAdClickFired(TimeLinePureAdClickEvent event) {
		// The browser flag decides between an external ACTION_VIEW and the in-app WebActivity.
		if(event.isBrowser()) {
			// ウェブブラウザで開く
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getUrl()));
			startActivity(intent);
		}else{
			// ブラウザ(WebActivity)へ遷移
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("link_url", event.getUrl());
			startActivity(intent);
		}
	}

	@Subscribe
	public void onDialogStartFired(PostDialogStartEvent event) {
		// The dialog is shown under tag "post" and the flag is set, so onSaveInstanceState keeps
		// it across recreation.
		TimelinePostDialogFragment timelinePostDialogFragment = new TimelinePostDialogFragment();
		timelinePostDialogFragment.show(getSupportFragmentManager(),"post");
		setPostDialogShowing(true);
	}

	// 記事詳細のページ切替時に入力中のフッターを解除する
	@Subscribe
	public void onPagerContInputFired(ArticleDetilPagerContInputEvent event) {
		// The content id is always updated. If the footer was in input mode it is deactivated and
		// the keyboard hidden, so typed input does not carry over to another page.
		footerArticle.setContId(event.getContId());
		if(footerArticle.getActive()) {
			footerArticle.setActiveFooter(false);
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(footerArticle.getView().getWindowToken(),0);
        }
	}

	@Subscribe
	public void onNextImageActivityFired(ArticleDetailImageEvent event) {

		// Only IMAGE opens the image preview; every other media type opens the movie preview.
		if (event.getImagType() == MediaType.IMAGE) {
			Intent intent = new Intent(this, MediaPreviewImageActivity.class);
			GetAppInfoResult appInfoResult = appInfoStore.fetch();
			// The full path is the configured image path with the event's relative url appended,
			// e.g. "base/" + "a.jpg" gives "base/a.jpg".
			intent.putExtra("preview_image_path", appInfoResult.getAppConfig().getImgPath() + event.getUrl());
			intent.putExtra("preview_type", MediaPreviewImageActivity.PreviewType.PREVIEW_TYPE_DETAIL);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, MediaPreviewMovieActivity.class);
			GetAppInfoResult appInfoResult = appInfoStore.fetch();
			intent.putExtra("preview_movie_path", appInfoResult.getAppConfig().getImgPath() + event.getUrl());
			startActivity(intent);
		}
	}

	@Subscribe
	public void onReportStartFired(ReportStartEvent event) {
		// Starts the report screen for the contribution and slides it up from the bottom.
		Intent intent = new Intent(this, ReportActivity.class);
		intent.putExtra("contribution_id", event.getContributeId());
		startActivity(intent);
		overridePendingTransition(R.anim.from_bottom_to_center, R.anim.do_nothing);
	}

	/**
	 * Called FragmentSwitchController#switchTo
	 *
	 * @param to
	 */
	@Override
	public void onPageSwitched(FragmentProvider to) {

		// Footer rules: advertise detail and message movie list hide both footers, article detail
		// shows only the article footer, and every other page shows only the tab footer. The
		// fields are updated too so onSaveInstanceState stores the current choice.
		if(to instanceof CompanyAdvertiseDetailFragmentProvider){
			footerVisibility = View.GONE;
			footerArticleVisibility = View.GONE;
			this.footer.visibilityFooter(View.GONE);
			this.footerArticle.visibilityFooter(View.GONE);
		}
		else if(to instanceof ArticleDetailTopFragmentProvider){
			footerVisibility = View.GONE;
			footerArticleVisibility = View.VISIBLE;
			this.footer.visibilityFooter(View.GONE);
			this.footerArticle.visibilityFooter(View.VISIBLE);
		}
		else if(to instanceof MessageMovieListFragmentProvider){
			footerVisibility = View.GONE;
			footerArticleVisibility = View.GONE;
			this.footer.visibilityFooter(View.GONE);
			this.footerArticle.visibilityFooter(View.GONE);
		}
		else{
			this.footerVisibility = View.VISIBLE;
			footerArticleVisibility =  View.GONE;
			this.footer.visibilityFooter(View.VISIBLE);
			this.footerArticle.visibilityFooter(View.GONE);
		}

		// Any page switch disarms the exit toast.
		this.isBackKeyToFinish = false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Only fragments implementing IOnFocusListenable get the focus change.
		Fragment activeFragment = this.fragmentController.getActiveFragment();
		if (activeFragment instanceof IOnFocusListenable) {
			IOnFocusListenable listenable = (IOnFocusListenable) activeFragment;
			listenable.onWindowFocusChanged(hasFocus);
		}
	}

	// PURCHASE
	@Subscribe
	public void onTimeLinePurchaseRetryFired(final TimeLinePurchaseRetryEvent event) {

		// Posted by the retry button of the purchase error dialog and sends the stored purchase
		// again.
		Logger.e("Purchase", "Retry");
		PurchaseRequestStart();
	}

	@Subscribe
	public void onTimeLinePurchaseCompleteFired(final TimeLinePurchaseCompleteEvent event) {

		// Posted by the OK button of the purchase success dialog; it only logs.
		Logger.e("Purchase", "finish");
	}

	@Subscribe
	public void onTimeLineRequestCompleteFired(final TimeLineRequestCompleteEvent event) {
		// Acts only for a pending "app:F005" push with a contribution id. Success and the
		// background case reset both fields, while an error leaves them set, so the next
		// TimeLineRequestCompleteEvent tries again.
		if(!"app:F005".equals(pushEventCode) || pushContId == -1) {
			return;
		}

    	// Disarms the exit toast, since the article page is about to open.
    	isBackKeyToFinish = false;

    	GetAppInfoResult appInfo = appInfoStore.fetch();
		GetTimelineArticleListRequest requestParam = new GetTimelineArticleListRequest();
		requestParam.setKey("YOUR_API_KEY");
		requestParam.setAppId(appInfo.getAppId());
		requestParam.setMemberId(appInfo.getMemberInfo().getMemberId());
    	requestParam.setContributionId(pushContId);
    	//20件固定
    	requestParam.setAcquisitionCount(20);
    	requestParam.setContImgSize(deviceManager.getDeviceWidth());
    	// Here the profile image is a quarter of the width: 1080 gives 270.
    	requestParam.setProfileImgSize(deviceManager.getDeviceWidth()/4);
    	requestParam.setbDate(new YMDDateTime(DateTime.now()));
    	progressManager.show();
		// takeUntil comes before observeOn, so the chain ends when subscriptionController signals
		// a pause.
		timelineApis.getTimelineArticleList(requestParam)
		.takeUntil(subscriptionController.untilPause())
		.observeOn(AndroidSchedulers.mainThread())
		.doOnTerminate(new Action0() {
			@Override
			public void call() {
				progressManager.hide();
			}
		})
		.subscribe(new Action1<GetTimelineArticleListResult>() {
			@Override
			public void call(GetTimelineArticleListResult result) {

				// Love info and server time are updated before the background check, so they
				// change even when navigation is skipped.
				loveInfoManager.updateLoveInfo(result.getLoveInfo());
				timeManager.updateServerTime(result.getCreateDatetime().getDateTime());
				if(((IdolApplication)getApplicationContext()).isBackground()){
					Logger.e("TimelineActivity", "For background, can not switch to ArticleDetailTopFragmentProvider.");
					Logger.e("TimelineActivity", ExceptionUtils.getStackTrace(new Throwable()));
					pushContId = -1;
					pushEventCode = "";
					return;
				}
				// A response for the contribution already in the list returns without switching
				// again, and the push fields stay set. A different contribution clears the list
				// before it is rebuilt.
				synchronized (lock) {
					if (pushArticleInfo.size() > 0) {
						if (pushArticleInfo.get(0).getContributionId() != result.getArticleInfo().getContributionId()) {
							pushArticleInfo.clear();
						} else {
							return;
						}
					}
					ArticleInfo articleInfo = result.getArticleInfo();
					// The first media entry supplies the article's image fields, so the media list
					// must hold at least one entry.
					articleInfo.setContImg(result.getMediaList()[0].getContImg());
					articleInfo.setContImgPixX(result.getMediaList()[0].getContImgPixX());
					articleInfo.setContImgPixY(result.getMediaList()[0].getContImgPixY());
					articleInfo.setContPrintNo(result.getMediaList()[0].getContPrintNo());
					articleInfo.setMediaCount(result.getMediaList().length);
					articleInfo.setMediaList(result.getMediaList());
					// The love count is copied only when positive, so a 0 in the response leaves
					// the article's own value.
					if (result.getMyLoveCount() > 0) {
						articleInfo.setMyLoveCount(result.getMyLoveCount());
					}
					pushArticleInfo.add(articleInfo);
				}
				// pushArticleInfo itself is passed to the detail page.
				NextPageInfo nextPageInfo = new NextPageInfo(0, pushArticleInfo);
				fragmentController.switchTo(new ArticleDetailTopFragmentProvider(nextPageInfo, null), R.anim.from_right_to_center, R.anim.do_nothing);
				// Reset after switching so later request-complete events do nothing.
				pushContId = -1;
				pushEventCode = "";
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable e) {
				commonErrorHandler.handle(e);
			}
		});
	}

	@Subscribe
	public void onCompanyAdvertiseDetailEvent(CompanyAdvertiseDetailStartEvent event) {
		// Same navigation as the banner company advertise branch, from a bus event.
		this.fragmentController.switchTo(new CompanyAdvertiseDetailFragmentProvider(event.getArticleId()), R.anim.from_right_to_center, R.anim.do_nothing);
		footer.visibilityFooter(View.GONE);
	}

	@Subscribe
	public void onCompanyDetailErrorDialogEvent(CompanyDetailErrorDialogEvent event) {
		// Goes back one page with a left-to-center enter animation.
		this.fragmentController.backToPrev(R.anim.from_left_to_center, R.anim.from_center_to_right);
	}

	@Subscribe
	public void onLoginRefreshForDetailEvent(LoginRefreshForDetailEvent event) {
		// Resets the stack to a new timeline root and highlights the home tab.
		this.fragmentController.switchToRootFragment(new TimeLineTopFragmentProvider());
		footer.setActive(FooterController.FOOTER_STATE_HOME);
	}

	/**
	 * Callbacks from setKeyboardListener, made only when the detected keyboard state changes.
	 */
	public interface OnKeyboardVisibilityListener {
	    void onKeyboardShown();

	    void onKeyboardHidden();
	}

	/**
	 * Keyboard visibility is inferred from layout changes of the content root, since there is no
	 * direct keyboard callback used here.
	 */
	public final void setKeyboardListener(final OnKeyboardVisibilityListener listener) {
	    final View activityRootView = ((ViewGroup) this.activity.findViewById(android.R.id.content)).getChildAt(0);
	    activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	        // Last state reported to the listener.
	        private boolean wasOpend;
	        // Smallest height difference seen so far, used as the baseline for a closed keyboard.
	        private int lowHeightDiff = 0;


	        // Reused on every layout pass to receive the visible frame.
	        private final Rect r = new Rect();



	        @Override
	        public void onGlobalLayout() {

	        	/*
	        	 * Android6.0以上の場合、キーボード表示の検知は特定の画面のみ
	        	 */
	        	Fragment activeFragment = fragmentController.getActiveFragment();
	        	// On API levels above 22, detection runs only for article detail, profile, profile
	        	// link and search list pages.
	        	if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
	        			&& !(activeFragment instanceof ArticleDetailleTopFragment)
	        			&& !(activeFragment instanceof ProfileFragment)
	        			&& !(activeFragment instanceof ProfileLinkFragment)
	        			&& !(activeFragment instanceof TimeLineSearchListFragment)) {
	        		return;
	        	}

	            activityRootView.getWindowVisibleDisplayFrame(this.r);



	            // Height not covered by the visible frame, which includes system bars and any
	            // keyboard.
	            int heightDiff = activityRootView.getRootView().getHeight() - this.r.height();



	            // Trace: the first pass with diff 120 sets the baseline to 120; a pass with 900 is
	            // above it, so the keyboard counts as shown; a return to 120 counts as hidden. A
	            // smaller diff lowers the baseline, and a baseline of 0 is replaced by the next
	            // value.
	            if (this.lowHeightDiff  > heightDiff) {
	                this.lowHeightDiff  = heightDiff;
	            }
	            else if (this.lowHeightDiff == 0) {
	                this.lowHeightDiff  = heightDiff;
	            }

	            boolean wasOpened = heightDiff > this.lowHeightDiff ;

	            // Repeated layouts with the same state report nothing.
	            if(wasOpened == this.wasOpend) {
	                return;
	            }

	            this.wasOpend = wasOpened;

	            if(wasOpened) {
	                listener.onKeyboardShown();
	            } else {
	                listener.onKeyboardHidden();
	            }
	        }
	    });
	}

	/**
	 * isRefresh reads this. The two UPDATED values count as refresh needed only on pages other
	 * than search results and user pages.
	 */
	public enum RefreshState{
		REFRESH_NONE,
		REFRESH_NECESSARY,
		REFRESH_NECESSARY_UPDATED_SEARCHRESULT,
		REFRESH_NECESSARY_UPDATED_USERPAGE
	}

	/**
	 * Fragments implementing this receive the activity's window focus changes.
	 */
	public interface IOnFocusListenable {
		public void onWindowFocusChanged(boolean hasFocus);
	}

	/**
	 * Reads the stored purchase, so a record must exist; onResume calls it only for a record with
	 * state 3, and the retry path comes from that dialog.
	 */
	private void PurchaseRequestStart(){

    	final PurchaseInfo state = purchaseStore.fetch();
    	GetAppInfoResult appInfoResult = appInfoStore.fetch();

    	PurchaseDiaRequest requestParam = new PurchaseDiaRequest();
    	requestParam.setKey("YOUR_API_KEY");
    	requestParam.setAppId(appInfoResult.getAppId());
    	requestParam.setMemberId(appInfoResult.getMemberInfo().getMemberId());
    	requestParam.setPurchaseDestination(PurchaseDestination.GOOGLE_PLAY);
    	requestParam.setPurchaseId(state.getItemId());
    	requestParam.setPurchaseDatetime(new YMDHMSDateTime(DateTime.now()));
    	requestParam.setPurchaseDia(state.getDia());
    	requestParam.setPurchasePrice(state.getPrice());
    	requestParam.setPurchaseReceipt(state.getJsonData());
    	requestParam.setPurchaseSignature(state.getSignature());
    	requestParam.setbDate(new YMDDateTime(DateTime.now()));
    	// The sku is captured before the request because a successful response overwrites the
    	// stored record.
    	final String sku = state.getSku();
    	purchaseApi.purchaseDia(requestParam)
		.takeUntil(subscriptionController.untilPause())
    	.observeOn(AndroidSchedulers.mainThread())
    	.subscribe(new Action1<PurchaseDiaResult>() {
			@Override
			public void call(PurchaseDiaResult result) {

				// After success the stored record is replaced with state 0 and zero amounts, so
				// the next onResume does not resend it.
				PurchaseInfo updateState = new PurchaseInfo();
				updateState.setState(0);
				updateState.setDia(0);
				updateState.setPrice(0);
				updateState.setSignature("");
				updateState.setJsonData("");
	            updateState.setDatetime(new YMDHMSDateTime(DateTime.now()));
				purchaseStore.store(updateState);

				loveInfoManager.updateLoveInfo(result.getLoveInfo());
				// モーダル表示用ダイアログ
				if(((IdolApplication)getApplicationContext()).isBackground()){
					Logger.e("TimelineActivity", "For background, can not display the dialog.");
					Logger.e("TimelineActivity", ExceptionUtils.getStackTrace(new Throwable()));
				}else{
					AlertDialogFragment dialog = new AlertDialogFragment();
					// The dialog shows the sum of free and charged dias: 10 free and 5 charged
					// show 15.
					dialog.setMessage(String.format(getString(R.string.purchase_store_retry_finish), (result.getLoveInfo().getPossessionDiasFree() + result.getLoveInfo().getPossessionDiasCharge())));
					dialog.setPositiveString(getString(R.string.dialog_ok));
					// Pressing OK posts TimeLinePurchaseCompleteEvent back to this activity.
					dialog.setPositiveEvent(new TimeLinePurchaseCompleteEvent());
					dialog.show(getSupportFragmentManager(), "purchase_api_complete");
				}

				// Logged whether or not the dialog was shown.
				putLogManager.putLogRequest(sku, "S300", "RE300");
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				// Connection and maintenance errors show a retry dialog only if the record read at
				// the start had state 3. The retry posts TimeLinePurchaseRetryEvent, which calls
				// this method again. All other errors go to the common handler.
				if(throwable instanceof ConnectionFailedError || throwable instanceof MaintenanceError){
					if(state.getState() != 3){
						return;
		            }
		            Logger.d("purchase", "apiRequest:error");
					if(((IdolApplication)getApplicationContext()).isBackground()){
						Logger.e("TimelineActivity", "For background, can not display the dialog.");
						Logger.e("TimelineActivity", ExceptionUtils.getStackTrace(new Throwable(throwable.getClass().getName())));
						return;
					}

					AlertDialogFragment dialog = new AlertDialogFragment();
		            dialog.setMessage(getString(R.string.purchase_api_error_msg));
		            dialog.setPositiveString(getString(R.string.dialog_retry));
					dialog.setPositiveEvent(new TimeLinePurchaseRetryEvent());
		            dialog.show(getSupportFragmentManager(), "purchase_api_error_retry");
				}else{
					commonErrorHandler.handle(throwable);
				}
			}
		});
	}

	public FragmentSwitchController getFragmentController(){
		return this.fragmentController;
	}

	public boolean isRefresh(){
		// Search results and both user page types need exactly REFRESH_NECESSARY, while other
		// pages treat any state but REFRESH_NONE as needing a refresh:
		// REFRESH_NECESSARY_UPDATED_SEARCHRESULT gives false on search results and true on the
		// timeline top.
		Fragment activeFragment = fragmentController.getActiveFragment();
		if(activeFragment instanceof TimeLineSearchResultFragment){
			return refreshState == RefreshState.REFRESH_NECESSARY ? true : false;
		}
		else if (activeFragment instanceof UserPageFragment ||
				 activeFragment instanceof com.galratix.idol.fragment.basic.ranking.UserPageFragment) {
		    return refreshState == RefreshState.REFRESH_NECESSARY ? true : false;
		}
		else{
			return refreshState == RefreshState.REFRESH_NONE ? false : true;
		}
	}

	public void setRefreshState(RefreshState sortState){
		// Setting REFRESH_NECESSARY also flags every user page fragment of either type held by the
		// controller, skipping null entries; other states only change the field.
		if(sortState == RefreshState.REFRESH_NECESSARY){
			List<Fragment> fragments = fragmentController.getFragments();
			if(fragments != null && fragments.size() > 0){
				for(Fragment fragment : fragments){
					if(fragment == null){
						continue;
					}
					if(fragment instanceof UserPageFragment){
						((UserPageFragment)fragment).setIsRefresh(true);
					}
					else if(fragment instanceof com.galratix.idol.fragment.basic.ranking.UserPageFragment){
						((com.galratix.idol.fragment.basic.ranking.UserPageFragment)fragment).setIsRefresh(true);
					}
				}
			}
		}
		this.refreshState = sortState;
	}

	/**
	 * Flag for a reload after login, read and set by callers outside this class.
	 */
	public boolean getLoginRefreshFlg(){
		return isLoginRefreshFlg;
	}

	public void setLoginRefreshFlg(boolean flg){
		this.isLoginRefreshFlg = flg;
	}

	public void setIsAppStart(boolean appStartFlg){
		this.isAppStart = appStartFlg;
	}

	public boolean isAppStart(){
		return this.isAppStart;
	}

	/**
	 * Only the timeline top page has a sort key; any other page yields null.
	 */
	public SortKey getSortkey(){
		Fragment activeFragment = fragmentController.getActiveFragment();
		if(activeFragment instanceof TimeLineTopFragment){
			return ((TimeLineTopFragment)activeFragment).getSortKey();
		}else{
			return null;
		}
	}

	public void setPostDialogShowing(boolean flg){
		this.postDialogShowing = flg;
	}

	public boolean isPostDialogShowing(){
		return this.postDialogShowing;
	}

	@Override
    protected void onUserLeaveHint() {
		// Tells the article footer that the user left the screen, e.g. with the home key.
		footerArticle.onPressHomeKey();
    }

	public void setOnPausedNetworkJobQueueContinues(boolean onPausedNetworkJobQueueContinues) {
        this.onPausedNetworkJobQueueContinues = onPausedNetworkJobQueueContinues;
    }

    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d("PermissionsDispatcher : onRequestPermissionsResult()");
		// Results go to TimelineActivityPermissionsDispatcher, which calls the matching permission
		// method below.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		TimelineActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	/**
	 * Entry point for callers needing the camera; checkListener.onAllowed runs once permission is
	 * granted.
	 */
	public void onCameraPermissionWithCheck(RuntimePermissionCheckListener checkListener) {
        Logger.e("PermissionsDispatcher : onCameraPermissionWithCheck()");
        TimelineActivityPermissionsDispatcher.onCameraPermissionWithCheck(this, checkListener);
	}

    /**
     * Proceeds with the request right away, without any rationale UI.
     */
    void showPermissionDialogForCamera(PermissionRequest request) {
        Logger.d("PermissionsDispatcher : showPermissionDialogForCamera()");
		request.proceed();
	}

	void onCameraPermission(final RuntimePermissionCheckListener checkListener) {
        Logger.d("PermissionsDispatcher : onCameraPermission()");
		checkListener.onAllowed();
	}

	/**
	 * Same flow as the camera check, for external storage writes.
	 */
	public void onWriteExternalStoragePermissionWithCheck(RuntimePermissionCheckListener checkListener) {
        Logger.d("PermissionsDispatcher : onWriteExternalStoragePermissionWithCheck()");
        TimelineActivityPermissionsDispatcher.onWriteExternalStoragePermissionWithCheck(this, checkListener);
	}

	/**
	 * Proceeds right away, like the camera case.
	 */
	void showPermissionDialogForWriteExternalStorage(PermissionRequest request) {
        Logger.d("PermissionsDispatcher : showPermissionDialogForWriteExternalStorage()");
		request.proceed();
	}

	void onWriteExternalStoragePermission(final RuntimePermissionCheckListener checkListener) {
        Logger.d("PermissionsDispatcher : onWriteExternalStoragePermission()");
		checkListener.onAllowed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the settings screen while the home tab is active marks the root
		// page for recreation in the next onResume.
		if (requestCode == FloatingActionButtonController.REQUEST_CODE_FAB_TO_SETTINGS && resultCode == Activity.RESULT_OK) {
			if (footer.getFooterState() == FooterController.FOOTER_STATE_HOME) {
				isChangeGenreCustom = true;
			}
		}
	}
}
