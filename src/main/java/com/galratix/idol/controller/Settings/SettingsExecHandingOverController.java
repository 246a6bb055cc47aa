/*
 * Collects an email and password, enables the header's right text button only once both inputs
 * pass their checks, asks for confirmation in an alert dialog, then sends a hand-over request to
 * the server. The dialog's positive action is an ExecHandingOverEvent that comes back through the
 * bus to onExecHandingOverEvent, so onResume must have registered this controller for the request
 * to run. On success the love info, server time and the stored app info's member data are updated
 * and a RegisterCompleteEvent is posted. On failure the common error handler runs and an
 * ExecHandingOverFailEvent is posted.
 */
package com.galratix.idol.controller.Settings;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.galratix.idol.R;
import com.galratix.idol.api.apis.HandoverApis;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.request.handover.ExecHandingOverRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.handover.ExecHandingOverResult;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.ExecHandingOverEvent;
import com.galratix.idol.event.ExecHandingOverFailEvent;
import com.galratix.idol.event.RegisterCompleteEvent;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class SettingsExecHandingOverController extends AbstractController {

    @Inject
    FragmentActivity activity;

    @Inject
    Context context;

    EditText email;

    EditText password;

    @Inject
    private ProgressManager progressManager;

    @Inject
    HeaderController header;

    @Inject
    AppInfoStore appInfoStore;

    @Inject
    HandoverApis handoverApis;

    @Inject
    private ApiCommonErrorHandler commonErrorHandler;

    @Inject
    Bus bus;

    @Inject
    private LoveInfoManager loveInfoManager;

    @Inject
    private TimeManager timeManager;

    /**
     * Holds the confirmation dialog while it is showing; cleared when the confirmation event
     * arrives or on unbind.
     */
    private AlertDialogFragment alertDialogFragment;

    /**
     * Read once at bind time; a quarter of it is sent as the requested member image size.
     */
    private int deviceWidth; //!< デバイス幅

    /**
     * Each text watcher sets its own flag and then recomputes the header button from both flags,
     * so the fields can be filled in either order.
     */
    private boolean isInputMailAdress; // メールアドレス

    private boolean isInputPassword; // パスワード

    @Override
    protected void onPostBindingView() {
        deviceWidth = getDeviceWidth(context);

        header.bind(activity.getWindow().getDecorView());
        header.setTitle(activity.getString(R.string.header_title_exec_handing_over));
        header.setTextRightVisibility(View.VISIBLE);
        header.setTextRightText(activity.getString(R.string.setting_exec_heder_right_text));

        // The request is never started from this tap: the dialog's positive button posts
        // ExecHandingOverEvent, handled by onExecHandingOverEvent. Each tap builds a new dialog
        // and replaces the stored reference.
        header.setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.setMessage(activity.getString(R.string.setting_exec_dialog_message));
                alertDialogFragment.setPositiveString(activity.getString(R.string.dialog_ok_btn));
                alertDialogFragment.setPositiveEvent(new ExecHandingOverEvent());
                alertDialogFragment.setNegativeString(activity.getString(R.string.dialog_cancel_btn));
                alertDialogFragment.show(activity.getSupportFragmentManager(), "dialog");
            }
        });

        /**
         * メールアドレス入力チェック
         */
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {

                // Any non-empty text counts; the email format is not checked here.
                if (text.toString().isEmpty()) {
                    isInputMailAdress = false;
                } else {
                    isInputMailAdress = true;
                }

                // The header button is enabled only when both flags are true, and is disabled
                // again as soon as either check fails.
                if (isInputMailAdress && isInputPassword) {
                    header.setTextRightEnabled(true);
                } else {
                    header.setTextRightEnabled(false);
                }
            }
        });

        /**
         * パスワード入力チェック
         */
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // At least five characters are needed: "abcd" keeps the button disabled, while
                // "abcde" enables it if the email is also non-empty.
                if (text.toString().length() < 5) {
                    isInputPassword = false;
                } else {
                    isInputPassword = true;
                }

                if (isInputMailAdress && isInputPassword) {
                    header.setTextRightEnabled(true);
                } else {
                    header.setTextRightEnabled(false);
                }

            }
        });
    }

    public void onResume() {
        // Registration lets the dialog's ExecHandingOverEvent reach onExecHandingOverEvent;
        // between onPause and the next onResume this controller receives no events.
        bus.register(this);
    }

    public void onPause() {
        // Hides the progress even if a request is still running; its doOnTerminate hide runs again
        // when the request ends.
        progressManager.hide();
        bus.unregister(this);
    }

    @Override
    protected void onPreUnbindingView() {
        header.unbind();
        alertDialogFragment = null;
    }

    /**
     * 引き継ぎ実行
     */
    private void doExecHandingOver() {

        final ExecHandingOverRequest execHandingOverRequest = new ExecHandingOverRequest();
        execHandingOverRequest.setKey("YOUR_API_KEY");
        final GetAppInfoResult appInfo = appInfoStore.fetch();
        // Without app info the request goes out with no app id or member id; an empty app id is
        // also left unset.
        if(appInfo != null) {
            if(appInfo.getAppId() != null && !appInfo.getAppId().isEmpty()) {
                execHandingOverRequest.setAppId(appInfo.getAppId());
            }
            execHandingOverRequest.setMemberId(appInfo.getMemberInfo().getMemberId());
        }
        execHandingOverRequest.setMail(email.getText().toString());
        execHandingOverRequest.setPassword(password.getText().toString());
        // Integer division: a width of 1080 sends "270", and 1081 sends "270" as well.
        execHandingOverRequest.setMemberImgSize(String.valueOf(deviceWidth/4));
        execHandingOverRequest.setDeviceToken(new AppPreferences(activity).getDeviceToken());
        // setbDate receives the current device time, taken when the request is built.
        YMDDateTime ymdDateTime = new YMDDateTime(DateTime.now());
        execHandingOverRequest.setbDate(ymdDateTime);

        final Observable<ExecHandingOverResult> observable
                = handoverApis.execHandingOver(execHandingOverRequest);

        // Shown before subscribing; doOnTerminate hides it whether the request completes or fails.
        progressManager.show();

        // observeOn moves the callbacks to the Android main thread, so the progress hiding, store
        // updates and bus posts run there.
        observable.observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.hide();
                    }
                })
                .subscribe(new Action1<ExecHandingOverResult>() {
                    @Override
                    public void call(ExecHandingOverResult execHandingOverResult) {
                        loveInfoManager.updateLoveInfo(execHandingOverResult.getLoveInfo());
                        // The client's server time is reset from the response's creation
                        // timestamp.
                        timeManager.updateServerTime(execHandingOverResult.getCreateDatetime().getDateTime());


                        MemberInfo responseMemberInfo = execHandingOverResult.getMemberInfo();
                        final GetAppInfoResult appInfo ;
                        // Member fields are copied one by one onto the stored MemberInfo instead
                        // of replacing it; if the store holds no app info, nothing is saved and no
                        // completion event is posted.
                        if (appInfoStore.fetch() != null) {
                            appInfo = appInfoStore.fetch();

                            final MemberInfo memberInfo = appInfo.getMemberInfo();

                            memberInfo.setMemberId(responseMemberInfo.getMemberId());
                            memberInfo.setMemberType(responseMemberInfo.getMemberType());
                            memberInfo.setMemberName(responseMemberInfo.getMemberName());
                            memberInfo.setMemberNameKana(responseMemberInfo.getMemberNameKana());
                            memberInfo.setMemberSex(responseMemberInfo.getMemberSex());
                            memberInfo.setMemberBirthday(responseMemberInfo.getMemberBirthday());
                            memberInfo.setMemberBloodType(responseMemberInfo.getMemberBloodType());
                            memberInfo.setMemberHomePrefecture(responseMemberInfo.getMemberHomePrefecture());
                            memberInfo.setMemberTwitterid(responseMemberInfo.getMemberTwitterid());
                            memberInfo.setMemberProfile(responseMemberInfo.getMemberProfile());
                            memberInfo.setMemberImg(responseMemberInfo.getMemberImg());
                            memberInfo.setMemberImgPixX(responseMemberInfo.getMemberImgPixX());
                            memberInfo.setMemberImgPixY(responseMemberInfo.getMemberImgPixY());

                            appInfo.setMemberInfo(memberInfo);
                            appInfo.setPushInfo(execHandingOverResult.getPushInfo());
                            appInfo.setLoginBonusInfo(execHandingOverResult.getLoginBonusInfo());
                            appInfo.setBonusList(execHandingOverResult.getBonusList());
                            // The member, push, login bonus and bonus list changes take effect in
                            // the store only through this call.
                            appInfoStore.store(appInfo);

                            // Posted only after the stored app info has been updated, so
                            // subscribers read the new member data.
                            RegisterCompleteEvent event = new RegisterCompleteEvent();
                            event.setApiType(3);
                            bus.post(event);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The common handler runs first, then the fail event lets subscribers
                        // react to the failed hand-over.
                        commonErrorHandler.handle(throwable);
                        ExecHandingOverFailEvent event = new ExecHandingOverFailEvent();
                        bus.post(event);
                    }
                });
    }

    @Subscribe
    public void onExecHandingOverEvent(ExecHandingOverEvent event) {

        // The dialog is closed before the request starts; the null check covers an event arriving
        // when no dialog is showing.
        if (alertDialogFragment != null) {
            alertDialogFragment.dismiss();
            alertDialogFragment = null;
        }

        // 引き継ぎ実行
        doExecHandingOver();
    }
}
