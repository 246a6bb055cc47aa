/*
 * Lets the user submit a new password. A text watcher enables the button only for input of at
 * least five characters, and a tap sends a change-password request through MemberApis using IDs
 * from the cached app info. On success, love info and server time are updated and a
 * RegisterCompleteEvent is posted on the bus. On failure, the common error handler runs and a
 * RegisterFailEvent carrying the exception message is posted.
 */
package com.galratix.idol.controller;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.request.member.ChangePasswordRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.member.ChangePasswordResult;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.RegisterCompleteEvent;
import com.galratix.idol.event.RegisterFailEvent;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class ChangePasswordController extends AbstractController {

    @Inject
    private FragmentActivity activity;

    @Inject
    Bus bus;

    // 新しいパスワード
    EditText password1;

    Button passwordButton;

    /** パスワードが入力されているか. */
    private boolean isInputPassword1;

    @Override
    protected void onPostBindingView() {
        password1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length alone decides: "abcd" (4 characters) disables the button and "abcde" (5
                // characters) enables it. Before the first edit, the button keeps whatever state
                // the layout gave it.
                if (s.toString().length() < 5) {
                    isInputPassword1 = false;
                } else {
                    isInputPassword1 = true;
                }
                if (isInputPassword1) {
                    passwordButton.setEnabled(true);
                } else {
                    passwordButton.setEnabled(false);
                }
            }
        });
    }

    /** progressManager. */
    @Inject
    private ProgressManager progressManager;

    /** subscriptionController. */
    @Inject
    private SubscriptionController subscriptionController;

    /** commonErrorHandler. */
    @Inject
    private ApiCommonErrorHandler commonErrorHandler;

    /** loveInfoManager. */
    @Inject
    private LoveInfoManager loveInfoManager;

    /** timeManager. */
    @Inject
    private TimeManager timeManager;

    /** appInfoStore. */
    @Inject
    private AppInfoStore appInfoStore;

    /** memberApis. */
    @Inject
    MemberApis memberApis;

    void onPasswordClick() {
        doChangePassword(password1.getText().toString());
    }

    public void doChangePassword(String password) {
        ChangePasswordRequest request = new ChangePasswordRequest();

        request.setKey("YOUR_PRIVATE_KEY");
        // The app ID is set only when it is non-null and non-empty, and the member ID only when
        // member info exists; otherwise those request fields stay unset.
        if (appInfoStore.fetch() != null) {
            GetAppInfoResult getAppInfoResult = appInfoStore.fetch();
            if (getAppInfoResult.getAppId() != null && !getAppInfoResult.getAppId().isEmpty()) {
                //アプリIDがある場合
                request.setAppId(getAppInfoResult.getAppId());
            }
            if (getAppInfoResult.getMemberInfo() != null) {
                //会員情報がある場合
                request.setMemberId(getAppInfoResult.getMemberInfo().getMemberId());
            }
        }
        request.setPassword(password);
        request.setbDate(new YMDDateTime(DateTime.now()));

        progressManager.show();

        // takeUntil stops the request once the pause signal fires, and callbacks run on the main
        // thread where the progress indicator and bus are used.
        memberApis.changePassword(request).takeUntil(subscriptionController.untilPause())
        .observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {

            @Override
            public void call() {
                progressManager.hide();
            }

        }).subscribe(new Action1<ChangePasswordResult>() {

            @Override
            public void call(ChangePasswordResult result) {
                loveInfoManager.updateLoveInfo(result.getLoveInfo());
                timeManager.updateServerTime(result.getCreateDatetime().getDateTime());

                // 完了イベント送信
                RegisterCompleteEvent event = new RegisterCompleteEvent();
                // Both the completion event and the failure event carry API type 2.
                event.setApiType(2);
                bus.post(event);
            }

        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable e) {
                commonErrorHandler.handle(e);

                // 失敗イベントをエラーメッセージ付きで送信
                RegisterFailEvent event = new RegisterFailEvent();
                event.setApiType(2);
                // The message may be null for exceptions that have none.
                event.setMessage(e.getMessage());
                bus.post(event);
            }
        });
    }

    @Override
    protected  void  onPreUnbindingView() {

    }

    /**
     * Pausing the subscription controller fires the untilPause signal that bounds the
     * change-password request.
     */
    public void onPause() {
        progressManager.hide();
        subscriptionController.pause();
    }

}
