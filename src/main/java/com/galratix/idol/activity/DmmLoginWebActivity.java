/*
 * Runs the DMM account login in a LoginWebView and turns a completed login into a registration,
 * linkage or login call chosen by the intent's event type. The controllers report back on the Otto
 * bus, which is registered only while resumed. A complete event stores an OK result; most failures
 * show a dialog that stores an NG result on close. Both write into the intent's result container,
 * hand it to the result manager, and then finish. A progress dialog follows page loading, and a
 * layout listener tracks the soft keyboard so back aborts the login only when the keyboard is
 * hidden.
 */
package com.galratix.idol.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.LoginMemberController;
import com.galratix.idol.controller.RegisterMemberController;
import com.galratix.idol.event.RegisterCompleteEvent;
import com.galratix.idol.event.RegisterFailEvent;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.preferences.DmmLoginPreferences;
import com.galratix.idol.result.ResultContainer;
import com.galratix.idol.result.ResultManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.util.Logger;
import com.galratix.lib.auth.Auth;
import com.galratix.lib.auth.Urls;
import com.galratix.lib.auth.listener.LoginEventListener;
import com.galratix.lib.auth.login.LoginWebView;
import com.galratix.lib.auth.login.LoginWebViewClient;
import com.galratix.lib.auth.model.TokenModel;
import com.galratix.lib.auth.util.network.HttpError;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.Serializable;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

public class DmmLoginWebActivity extends GuiceInjectedActivity {

    /** 画面出力タイプ：通常DMMアカウント登録 */
    private static final int EVENT_TYPE_GENERAL_REGISTRATION = 0;
    /** 画面出力タイプ：DMMアカウント紐付け */
    private static final int EVENT_TYPE_DMM_LINKAGE = 1;
    /** 画面出力タイプ：DMM連携 */
    private static final int EVENT_TYPE_DMM_LOGIN = 2;
    /** 画面出力タイプ：クロスノート */
    private static final int EVENT_TYPE_CROSS_NOTE = 3;
    /** ページ読み込み完了時の進捗値 */
    private static final int PROGRESS_COMPLETE = 100;
    /** キーボードの非表示時間(ミリ) */
    private static final int KEYBOARD_HIDDEN_WAIT_TIME = 50;
    /** 処理結果Extraキー */
    private static final String EXTRA_DMM_LOGIN_RESULT_CONTAINER = "dmmLoginResultContainer";
    /** 画面出力タイプExtraキー */
    private static final String EXTRA_DMM_LOGIN_EVENT_TYPE = "dmmLoginEventType";
    /** DMMログイン結果コード：成功 */
    public static final int RESULT_DMM_LOGIN_OK = 0;
    /** DMMログイン結果コード：失敗 */
    public static final int RESULT_DMM_LOGIN_NG = -1;

    /**
     * The injected activity serves as the Context for tokens, preferences, dialogs and logout, and
     * as the place setKeyboardListener looks up the content root.
     */
    @Inject private FragmentActivity activity;
    @Inject private HeaderController header;
    @Inject private AppInfoStore appInfoStore;
    @Inject private Bus bus;
    @Inject private NetworkJobQueue networkJobQueue;
    @Inject ResultManager resultManager;
    @Inject RegisterMemberController registerMemberController;
    @Inject LoginMemberController loginMemberController;

    /**
     * destroyWebView sets this to null, so that teardown runs at most once.
     */
    private LoginWebView webView = null;
    private boolean isGeneral = true;
    /**
     * Read from the intent in onCreate and replaced by the saved copy in onRestoreInstanceState.
     * Both the success path and the fail-dialog path write their result into it.
     */
    private ResultContainer<DmmLoginMemberTypeResult> resultContainer;
    /**
     * showProgress creates this lazily and dismissProgress clears it, so at most one dialog exists
     * at a time.
     */
    private ProgressDialog progress;
    /**
     * Guards isProgressShowing and the show or dismiss calls that happen between the chrome
     * client's progress callback and onDestroy.
     */
    private final Object lock = new Object();
    private boolean isProgressShowing = false;
    /**
     * Holds one of the EVENT_TYPE_ constants and selects the controller call in onCompleteLogin.
     * It falls back to general registration when the extra is missing.
     */
    private int eventType;
    /**
     * True while the soft keyboard is open and for KEYBOARD_HIDDEN_WAIT_TIME ms after it closes.
     * dispatchKeyEvent reads it to decide whether back aborts the login.
     */
    private boolean isKeyboardShowing = false;

    /**
     * ActivityのIntent作成
     *
     * @param activity Activity
     * @param dmmLoginResultContainer DMMログイン処理結果
     * @param dmmLoginEventType 画面出力タイプ
     * @return Intent Activityへの遷移Intent
     */
    public static Intent newIntent(Context activity, ResultContainer<DmmLoginMemberTypeResult> dmmLoginResultContainer,
            int dmmLoginEventType) {
        // The container travels as a Serializable extra, and onCreate reads both extras back under
        // the same keys.
        Intent i = new Intent(activity, DmmLoginWebActivity.class);
        i.putExtra(EXTRA_DMM_LOGIN_RESULT_CONTAINER, dmmLoginResultContainer);
        i.putExtra(EXTRA_DMM_LOGIN_EVENT_TYPE, dmmLoginEventType);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmm_login);
        header.bind(getWindow().getDecorView());
        header.setTitle(this.getString(R.string.dmm_login_title_name));
        webView = (LoginWebView)findViewById(R.id.webView);
        // Clears the web view cache, disk files included, before the first load so the login page
        // is not served from cached content.
        webView.clearCache(true);

        webView.loadUrl(Urls.getDefaultLoginUrl(this, isGeneral));

        Intent intent = getIntent();
        resultContainer = (ResultContainer<DmmLoginMemberTypeResult>)intent
                .getSerializableExtra(EXTRA_DMM_LOGIN_RESULT_CONTAINER);
        eventType = intent.getIntExtra(EXTRA_DMM_LOGIN_EVENT_TYPE, EVENT_TYPE_GENERAL_REGISTRATION);

        // Installed during creation so back-key handling can tell from the start whether the
        // keyboard is open.
        setKeyboardListener();

        LoginWebViewClient loginWebViewClient = new LoginWebViewClient(this, new LoginEventListener() {

            @Override
            public void onCompleteLogin() {
                // If no user id is available, the callback returns without saving anything or
                // calling any controller.
                TokenModel tokenModel = new TokenModel(activity);
                String dmmUserId = tokenModel.getUserid();
                if (dmmUserId == null)
                    return;

                DmmLoginPreferences dmmLoginPref = new DmmLoginPreferences(activity);
                // The id is stored in preferences before any of the controller calls below is
                // made.
                dmmLoginPref.setDmmUserId(dmmUserId);

                // Types 1 and 3 both log in by DMM id and differ only in the API type set first (1
                // or 4). The same values appear as cases in the bus handlers below. Any unknown
                // type does nothing.
                switch (eventType) {
                case EVENT_TYPE_GENERAL_REGISTRATION:
                    registerMemberController.doRegistMemberByDmmId();
                    break;
                case EVENT_TYPE_DMM_LINKAGE:
                    loginMemberController.setApiType(1);
                    loginMemberController.doLoginMemberByDmmId();
                    break;
                case EVENT_TYPE_DMM_LOGIN:
                    registerMemberController.doDmmCooperationMember();
                    break;
                case EVENT_TYPE_CROSS_NOTE:
                    loginMemberController.setApiType(4);
                    loginMemberController.doLoginMemberByDmmId();
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onCancelLogin() {
                // キャンセルされた場合は、前画面に遷移させる
                finish();
            }

            @Override
            public void onFailedLogin(HttpError error) {
                Logger.d("DmmLoginWebActivity", "onFailedLogin() error code : " + error.getErrorCode());
                // A web login failure ends in the same NG dialog used for registration failures.
                showRegisterFailDialog(getString(R.string.dmm_login_message_login_failed));
            }

            @Override
            public void onCallRegistration() {
            }

            @Override
            public void onStartPublishToken() {
            }
        });

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Runs on every progress update. Below 100 it makes sure the dialog is up, and
                // showProgress creates only one. At 100 it dismisses the dialog once, because the
                // flag skips repeated dismissals. No dialog is opened while the activity is
                // finishing.
                synchronized (lock) {
                    if (progress == PROGRESS_COMPLETE) {
                        if (isProgressShowing) {
                            isProgressShowing = false;
                            dismissProgress();
                        }
                    } else if (!activity.isFinishing()) {
                        isProgressShowing = true;
                        showProgress();
                    }
                }
            }
        };

        webView.setWebViewClient(loginWebViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setJavaScriptEnabled(true);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps the result container across recreation; the event type is instead read again from
        // the intent in onCreate.
        outState.putSerializable(EXTRA_DMM_LOGIN_RESULT_CONTAINER, resultContainer);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This runs after onCreate, so the saved container replaces the one just read from the
        // intent.
        resultContainer = (ResultContainer<DmmLoginMemberTypeResult>)savedInstanceState
                .getSerializable(EXTRA_DMM_LOGIN_RESULT_CONTAINER);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Default back handling runs first and finishes the activity, so the transition set below
        // applies to that finish.
        boolean ret = super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // While the keyboard flag is set, the web view is left alive, no logout happens
                // and the default result is returned.
                if (isKeyboardShowing)
                    return ret;
                // ログイン処理を中断する
                destroyWebView();
                Auth.logout(activity);
                overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
            }
        }
        return ret;

    }

    @Override
    protected void onDestroy() {
        // Dismisses any open progress dialog under the same lock the progress callback uses,
        // before the web view is destroyed.
        synchronized (lock) {
            isProgressShowing = false;
            dismissProgress();
        }
        destroyWebView();
        super.onDestroy();
        header.unbind();
    }

    private void destroyWebView() {
        // Stops loading and detaches both clients before destroy so no login or progress callback
        // reaches a destroyed view. The null check lets both the back key and onDestroy call this.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Controllers are bound, the job queue is started and the bus is registered here, and
        // onPause undoes each. Bus events are therefore handled only between onResume and onPause.
        registerMemberController.bind(getWindow().getDecorView());
        loginMemberController.bind(getWindow().getDecorView());
        networkJobQueue.start();
        bus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        networkJobQueue.stop();
        bus.unregister(this);
        loginMemberController.onPause();
        registerMemberController.onPause();
    }

    /**
     * Progressの表示
     */
    private void showProgress() {
        // The null check keeps repeated progress updates from stacking dialogs, and tapping
        // outside does not close the dialog.
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage("Loading");
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

    }

    /**
     * Progressを消す
     */
    private void dismissProgress() {

        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * API type 1 keeps isLogin true, while 0, 4 and 5 set it false. Types 0, 1 and 4 send the DMM
     * registration event and 5 sends the connect event. Any other type sets no message, no event
     * and isLogin false.
     */
    @Subscribe
    public void onRegisterCompleteEvent(RegisterCompleteEvent event) {
        boolean isLogin = true;
        String memberInfoMessage;
        GetAppInfoResult appInfoResult = appInfoStore.fetch();

        switch (event.getApiType()) {
        case 0:
            memberInfoMessage = getString(R.string.dmm_login_message_cooperation_complete);
            isLogin = false;
            sendGAEventForDmmRegistration();
            break;
        case 1:
            memberInfoMessage = getString(R.string.dmm_login_message_cooperation_complete);
            sendGAEventForDmmRegistration();
            break;
        case 4:
            memberInfoMessage = getString(R.string.dmm_login_message_cooperation_complete);
            isLogin = false;
            sendGAEventForDmmRegistration();
            break;
        case 5:
            memberInfoMessage = getString(R.string.dmm_login_message_cooperation_complete);
            isLogin = false;
            sendGAEventForConnectDmm();
            break;
        default:
            memberInfoMessage = null;
            isLogin = false;
        }

        // 処理結果を設定
        if (appInfoStore.fetch() != null) {
            DmmLoginMemberTypeResult result = new DmmLoginMemberTypeResult();
            result.setMemberType(appInfoResult.getMemberInfo().getMemberType());
            result.setIsLogin(isLogin);
            result.setResultCode(RESULT_DMM_LOGIN_OK);
            resultContainer.setResult(result);
            resultManager.putResult(resultContainer);
        }

        Toast.makeText(this, memberInfoMessage, Toast.LENGTH_SHORT).show();

        // Every completion logs out of the auth library before the screen closes, whatever the API
        // type.
        Auth.logout(activity);

        finish();
    }

    @Subscribe
    public void onRegisterFailEvent(RegisterFailEvent event) {
        // API types 1 and 4 log out and show the fail dialog. Types 0 and 5 retry as a login by
        // DMM id when the event asks for it, keeping the auth session; otherwise they log out and
        // show the dialog. Other types are ignored.
        switch (event.getApiType()) {
        case 1:
        case 4:
            // 登録失敗の場合
            Auth.logout(activity);
            showRegisterFailDialog(event.getMessage());
            break;
        case 0:
        case 5:
            if (event.isToLogin()) {
                loginMemberController.doLoginMemberByDmmId();
            } else {
                Auth.logout(activity);
                showRegisterFailDialog(event.getMessage());
            }
            break;
        }
    }

    private void showRegisterFailDialog(String message) {
        // Tapping outside does not close this dialog. Its close button records an NG result when
        // app info exists, then finishes the activity.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Dialog);
        dialog.setMessage(message);
        dialog.setPositiveButton(activity.getString(R.string.dialog_close),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 処理結果を設定
                        if (appInfoStore.fetch() != null) {
                            GetAppInfoResult appInfoResult = appInfoStore.fetch();
                            DmmLoginMemberTypeResult result = new DmmLoginMemberTypeResult();
                            result.setMemberType(appInfoResult.getMemberInfo().getMemberType());
                            result.setResultCode(RESULT_DMM_LOGIN_NG);
                            resultContainer.setResult(result);
                            resultManager.putResult(resultContainer);
                        }
                        finish();
                    }
                });
        AlertDialog createDialog = dialog.create();
        createDialog.setCanceledOnTouchOutside(false);
        createDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        createDialog.show();
    }

    private void sendGAEventForDmmRegistration() {
        // Sends the registration category and click action strings with an empty label and a value
        // of 0.
        IdolApplication.sendGAEvent(getApplicationContext(),
                getApplicationContext().getString(R.string.ga_ca_dmm_registration),
                getApplicationContext().getString(R.string.ga_ac_Click_registration), "", 0);
    }

    private void sendGAEventForConnectDmm() {
        IdolApplication.sendGAEvent(getApplicationContext(),
                getApplicationContext().getString(R.string.ga_ca_connect_dmm),
                getApplicationContext().getString(R.string.ga_ac_Click_connect), "", 0);
    }
    
    /**
     * キーボード開閉リスナー設定
     */
    public final void setKeyboardListener() {
        // The first child of the content view is the root layout, and comparing its height with
        // the visible window frame reveals the keyboard.
        final View activityRootView = ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    private final Rect r = new Rect();
                    private boolean wasOpend;
                    private int lowHeightDiff = 0;

                    @Override
                    public void onGlobalLayout() {
                        activityRootView.getWindowVisibleDisplayFrame(r);
                        // heightDiff is how much of the root view the visible frame leaves out.
                        // lowHeightDiff keeps the smallest value seen as the no-keyboard baseline,
                        // and a zero baseline is replaced by the next value. For example, a first
                        // layout of 96 sets the baseline to 96. With the keyboard up the
                        // difference becomes 900, which is above 96, so the keyboard counts as
                        // open. Returning to 96 counts as closed.
                        int heightDiff = activityRootView.getRootView().getHeight() - r.height();
                        if (lowHeightDiff > heightDiff) {
                            lowHeightDiff = heightDiff;
                        } else if (lowHeightDiff == 0) {
                            lowHeightDiff = heightDiff;
                        }
                        boolean isOpend = (heightDiff > lowHeightDiff) ? true : false;
                        // Only changes of state are acted on, so repeated layouts in the same
                        // state do nothing.
                        if (isOpend == wasOpend) {
                            return;
                        }
                        wasOpend = isOpend;
                        if (isOpend) {
                            isKeyboardShowing = true;
                        } else {
                            // Clearing the flag waits KEYBOARD_HIDDEN_WAIT_TIME (50 ms), so a back
                            // release arriving just after the keyboard closes is still treated as
                            // a keyboard press.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isKeyboardShowing = false;
                                }

                            }, KEYBOARD_HIDDEN_WAIT_TIME);//キーボードが閉じるまでの時間分遅らせる
                        }

                    }
                });
    }
    
    /**
     * DMMログイン結果データクラス
     */
    public static class DmmLoginMemberTypeResult implements Serializable {

         /**ログイン結果タイプ*/
         private MemberType memberType;

        /**既存ログイン可否*/
        private boolean isLogin;

        /**結果コード*/
        private int resultCode;

        /**
         * @return  the memberType
         */
        public MemberType getMemberType() {
            return memberType;
        }

        /**
         * @param memberType  セットする memberType
         */
        public void setMemberType(MemberType memberType) {
            this.memberType = memberType;
        }

        /**
         * @return  the isLogin
         */
        public boolean getIsLogin() {
            return isLogin;
        }

        /**
         * @param isLogin  セットする isLogin
         */
        public void setIsLogin(boolean isLogin) {
            this.isLogin = isLogin;
        }

        /**
         * @return  the resultCode
         */
        public int getResultCode() {
            return resultCode;
        }

        /**
         * @param resultCode  セットする resultCode
         */
        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

    }
}
