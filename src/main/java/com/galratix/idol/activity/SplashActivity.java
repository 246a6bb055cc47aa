/*
 * Runs app start-up: it gets READ_PHONE_STATE through the permission dispatcher, fetches app info
 * from the API once the screen is resumed, stores it, and moves on to the guide or timeline
 * screen. Three flags coordinate the asynchronous paths that can start a load: permission granted,
 * a load in flight, and a finished transition. Together they keep loads from overlapping and stop
 * any new load after the screen has moved on. The bus, job queue and error handler are active only
 * between onResume and onPause, and a pause cuts off the running request so that onResume can
 * start it again. A denied permission sends the user to a guide screen, and the permission is
 * checked again on return.
 */
package com.galratix.idol.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.galratix.idol.R;
import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.error.ResetBootError;
import com.galratix.idol.api.request.common.GetAppInfoRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.PlatformInfo;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.CloseEvent;
import com.galratix.idol.event.FinishEvent;
import com.galratix.idol.event.LoginEvent;
import com.galratix.idol.event.TransitionEvent;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.permission.RuntimePermissionCheckListener;
import com.galratix.idol.permission.SplashActivityPermissionsDispatcher;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.AppEnvironmentUtil;
import com.galratix.idol.util.Logger;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

import org.joda.time.DateTime;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 起動画面
 * READ_PHONE_STATE の許可を得てからアプリ情報を取得し、利用規約に未同意ならガイド画面、
 * 同意済みならタイムライン画面へ遷移する。
 */
public class SplashActivity extends GuiceInjectedActivity {

    /** SplashActivityPermissionsDispatcher が requestPermissions に渡すリクエストコード */
    private static final int REQUEST_CODE_READ_PHONE_STATE = 2;
    /** 権限案内画面のリクエストコード */
    private static final int REQUEST_CODE_PERMISSION_GUIDE = 10;

    /** TimelineActivity が読むプッシュ通知の Extra キー */
    private static final String EXTRA_PUSH_EVENT_NOTIFICATION_ID = "push_event_notification_id";
    private static final String EXTRA_PUSH_EVENT_RESULT_CODE = "push_event_result_code";
    private static final String EXTRA_PUSH_RESULT_CONT_ID = "push_result_cont_id";

    @Inject
    private CommonApis commonApis;
    @Inject
    private AppInfoStore appInfoStore;
    @Inject
    private ProgressManager progressManager;
    @Inject
    private ApiCommonErrorHandler commonErrorHandler;
    @Inject
    private SubscriptionController subscriptionController;
    @Inject
    private LoveInfoManager loveInfoManager;
    @Inject
    private TimeManager timeManager;
    @Inject
    private NetworkJobQueue networkJobQueue;
    @Inject
    private Bus bus;

    /** READ_PHONE_STATE が許可済みか */
    private boolean isPermissionAllowed = false;
    /** アプリ情報を取得中か */
    private boolean isLoading = false;
    /** 次の画面へ遷移済みか */
    private boolean isTransited = false;
    /**
     * True between onResume and onPause; lets the permission callback tell whether it must start
     * the load itself or leave it to onResume.
     */
    private boolean isResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkReadPhoneStatePermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // The queue, bus and error handler are started before any load so that requests and dialog
        // events are handled; onPause stops them in reverse order.
        networkJobQueue.start();
        bus.register(this);
        commonErrorHandler.onResume();
        // A load cut off by the last pause is started again.
        if (isPermissionAllowed && !isLoading && !isTransited) {
            doGetAppInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // Pausing the subscription controller ends an in-flight getAppInfo through
        // takeUntil(untilPause()), and the progress indicator is hidden with it.
        progressManager.hide();
        subscriptionController.pause();
        commonErrorHandler.onPause();
        bus.unregister(this);
        networkJobQueue.stop();
    }

    /**
     * Called from onCreate and again after the guide screen; when the permission is already held,
     * the dispatcher calls onReadPhoneStatePermission at once.
     */
    private void checkReadPhoneStatePermission() {
        SplashActivityPermissionsDispatcher.onReadPhoneStatePermissionWithCheck(this, new RuntimePermissionCheckListener() {
            @Override
            public void onAllowed() {
                isPermissionAllowed = true;
                // Before the first resume the load starts in onResume.
                if (isResumed && !isLoading && !isTransited) {
                    doGetAppInfo();
                }
            }
        });
    }

    /**
     * Called by the dispatcher once READ_PHONE_STATE is granted.
     */
    public void onReadPhoneStatePermission(RuntimePermissionCheckListener listener) {
        Logger.d("PermissionsDispatcher : onReadPhoneStatePermission()");
        // Passing the grant on to the listener is what sets isPermissionAllowed and opens the load
        // path.
        listener.onAllowed();
    }

    /**
     * No rationale is shown; the permission request goes ahead at once.
     */
    public void showPermissionDialogForReadPhoneState(GrantableRequest request) {
        Logger.d("PermissionsDispatcher : showPermissionDialogForReadPhoneState()");
        request.proceed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d("PermissionsDispatcher : onRequestPermissionsResult()");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher receives the result first and calls onReadPhoneStatePermission if the
        // permission was granted.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

        // 許可されなかった場合は権限の案内画面を表示し、戻ってきたら再度確認する
        if (requestCode == REQUEST_CODE_READ_PHONE_STATE
                && !PermissionUtils.hasSelfPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            startActivityForResult(ReadPhoneStatePermissionGuideActivity.newIntent(this), REQUEST_CODE_PERMISSION_GUIDE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the guide screen, including a cancel, triggers a fresh check, so the
        // user is asked again until the permission is granted.
        if (requestCode == REQUEST_CODE_PERMISSION_GUIDE) {
            checkReadPhoneStatePermission();
        }
    }

    /**
     * アプリ情報の取得
     * 初回起動時はアプリIDが無いため空で送信する。端末情報は利用規約に同意済みの場合のみ送信する。
     */
    private void doGetAppInfo() {
        final AppPreferences preferences = new AppPreferences(this);

        // デバイストークンを保持する
        String deviceToken = FirebaseInstanceId.getInstance().getId();
        // A null or empty ID leaves the previously saved token in place.
        if (deviceToken != null && !deviceToken.isEmpty()) {
            preferences.setDeviceToken(deviceToken);
        }

        GetAppInfoRequest request = new GetAppInfoRequest();
        request.setKey("YOUR_API_KEY");
        GetAppInfoResult stored = appInfoStore.fetch();
        // The stored result's app ID takes precedence over the preference copy, which is rewritten
        // after each successful load.
        if (stored != null && stored.getAppId() != null) {
            request.setAppId(stored.getAppId());
        } else if (preferences.getPrefAppId() != null) {
            request.setAppId(preferences.getPrefAppId());
        } else {
            request.setAppId("");
        }
        request.setPlatformInfo(PlatformInfo.ANDROID);
        request.setAppVer(AppEnvironmentUtil.getAppVer());
        request.setbDate(new YMDDateTime(DateTime.now()));
        // A non-empty agreement version means the terms were accepted; only then are the device
        // ID, model, OS version and token added.
        if (!preferences.getAgreementVer().isEmpty()) {
            request.setDeviceId(AppEnvironmentUtil.getDeviceId(this));
            request.setModel(AppEnvironmentUtil.getModel());
            request.setOsVer(AppEnvironmentUtil.getOsVer());
            request.setDeviceToken(preferences.getDeviceToken());
        }
        request.setApiVersion("2");

        // isLoading is set before subscribing so that events and callbacks arriving during the
        // request do not start a second one.
        isLoading = true;
        progressManager.show();
        commonApis.getAppInfo(request)
                .takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        isLoading = false;
                        progressManager.hide();
                    }
                })
                .subscribe(new Action1<GetAppInfoResult>() {
                    @Override
                    public void call(GetAppInfoResult result) {
                        // ジャンル・サブジャンルが揃っていない場合は起動できない
                        if (result.getGenreList() == null || result.getGenreCount() == 0
                                || result.getSubGenreList() == null || result.getSubGenreCount() == 0) {
                            showStartErrorDialog();
                            return;
                        }
                        // State is stored before goNext so that the next screen reads the new app
                        // info, yell info and server time.
                        loveInfoManager.updateLoveInfo(result.getLoveInfo());
                        timeManager.updateServerTime(result.getCreateDatetime().getDateTime());
                        appInfoStore.store(result);
                        preferences.setPrefAppId(result.getAppId());
                        preferences.setPrefVersionName(AppEnvironmentUtil.getAppVer());

                        goNext();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A reset-boot error gets its own login dialog; every other error goes to
                        // the common handler.
                        if (e instanceof ResetBootError) {
                            showResetBootErrorDialog(e);
                        } else {
                            commonErrorHandler.handle(e);
                        }
                    }
                });
    }

    /**
     * 利用規約に未同意ならガイド画面、同意済みならタイムライン画面へ遷移する
     */
    private void goNext() {
        // Set first so that bus events and onResume cannot start another load while the next
        // activity is launching.
        isTransited = true;
        AppPreferences preferences = new AppPreferences(this);
        Intent intent;
        // The same empty-agreement test as in doGetAppInfo sends users who have not accepted the
        // terms to the guide screen.
        if (preferences.getAgreementVer().isEmpty()) {
            intent = new Intent(this, GuideActivity.class);
        } else {
            intent = new Intent(this, TimelineActivity.class);
            intent.putExtra("appStart", true); // ローディング画面を表示するフラグ
            // プッシュ通知からの起動情報を引き継ぐ
            Intent launch = getIntent();
            // Each push extra is copied only when present, so the timeline receives only the keys
            // the launch intent carried.
            if (launch.hasExtra(EXTRA_PUSH_EVENT_NOTIFICATION_ID)) {
                intent.putExtra(EXTRA_PUSH_EVENT_NOTIFICATION_ID, launch.getIntExtra(EXTRA_PUSH_EVENT_NOTIFICATION_ID, -1));
            }
            if (launch.hasExtra(EXTRA_PUSH_EVENT_RESULT_CODE)) {
                intent.putExtra(EXTRA_PUSH_EVENT_RESULT_CODE, launch.getStringExtra(EXTRA_PUSH_EVENT_RESULT_CODE));
            }
            if (launch.hasExtra(EXTRA_PUSH_RESULT_CONT_ID)) {
                intent.putExtra(EXTRA_PUSH_RESULT_CONT_ID, launch.getIntExtra(EXTRA_PUSH_RESULT_CONT_ID, -1));
            }
            if (launch.hasExtra(TimelineActivity.INTENT_BUNDLE_KEY_GA_PARAM_MEMBER_ID)) {
                intent.putExtra(TimelineActivity.INTENT_BUNDLE_KEY_GA_PARAM_MEMBER_ID,
                        launch.getIntExtra(TimelineActivity.INTENT_BUNDLE_KEY_GA_PARAM_MEMBER_ID, -1));
            }
        }
        startActivity(intent);
        // Finishing removes the splash screen, so pressing back on the next screen does not return
        // here.
        finish();
    }

    /**
     * 起動に必要な情報が取得できなかった場合のダイアログ。閉じるとアプリを終了する。
     */
    private void showStartErrorDialog() {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setMessage(getString(R.string.dialog_error_message));
        dialog.setPositiveString(getString(R.string.dialog_close));
        dialog.setPositiveEvent(new FinishEvent());
        // The dialog is not cancelable, so its close button is the only way out.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * リセット起動エラーのダイアログ。ログインするか、キャンセルでアプリを終了する。
     */
    private void showResetBootErrorDialog(Throwable throwable) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setMessage(throwable.getMessage());
        // The positive button is labelled cancel and posts FinishEvent; the negative button is
        // labelled login and posts LoginEvent.
        dialog.setPositiveString(getString(R.string.dialog_cancel));
        dialog.setNegativeString(getString(R.string.dialog_login));
        dialog.setPositiveEvent(new FinishEvent());
        dialog.setNegativeEvent(new LoginEvent());
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Posted by the member dialog once the login after a reset-boot error is done.
     */
    @Subscribe
    public void onTransitionEvent(TransitionEvent event) {
        // The flags stop a duplicate request during a load or after leaving; events posted while
        // paused are not received, because the bus is unregistered then.
        if (!isLoading && !isTransited) {
            doGetAppInfo();
        }
    }

    /**
     * Posted when the member dialog is closed.
     */
    @Subscribe
    public void onCloseEvent(CloseEvent event) {
        // Uses the same guard as onTransitionEvent, so closing the member dialog retries the load
        // when no load is running.
        if (!isLoading && !isTransited) {
            doGetAppInfo();
        }
    }
}
