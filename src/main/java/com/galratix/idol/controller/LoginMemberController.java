/*
 * Logs a member in with an email address and password, a Twitter account or a DMM account. It
 * builds a LoginMemberRequest from the arguments, the cached app info and several preference
 * stores, then calls the member API and shows progress while it waits. A successful result is
 * merged into the app info in AppInfoStore and announced on the Otto bus as a
 * RegisterCompleteEvent; a failure goes to the common error handler and then out as a
 * RegisterFailEvent. Both events carry apiType, so setApiType must be called before a login for
 * its value to apply. onPause hides the progress and pauses the subscription controller.
 */
package com.galratix.idol.controller;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.request.member.LoginMemberRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.member.LoginMemberResult;
import com.galratix.idol.api.type.AuthenticationType;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.RegisterCompleteEvent;
import com.galratix.idol.event.RegisterFailEvent;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.preferences.DmmLoginPreferences;
import com.galratix.idol.preferences.TwitterPreferences;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.AppEnvironmentUtil;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class LoginMemberController extends AbstractController {

    @Inject
    Context context;
    @Inject
    Bus bus;

    @Inject
    private FragmentActivity activity;

    @Inject
    MemberApis memberApis;

    @Inject
    private ApiCommonErrorHandler commonErrorHandler;

    @Inject
    private AppInfoStore appInfoStore;

    @Inject
    private ProgressManager progressManager;

    @Inject
    private TimeManager timeManager;

    @Inject
    private LoveInfoManager loveInfoManager;

    @Inject
    private SubscriptionController subscriptionController;

    /**
     * Recomputed on every login just before it is used, and it only feeds the member image size
     * sent in the request.
     */
    private int deviceWidth;

    /**
     * Starts at 1 and is copied into both the complete and the fail event; a value of 4 also saves
     * the agreement version after a successful login.
     */
    private int apiType = 1;

    @Override
    protected void onPostBindingView() {

    }

    @Override
    protected void onPreUnbindingView() {

    }

    /**
     * Hides any progress left by a login still in flight, since the login stream is bound to the
     * subscription controller's pause signal.
     */
    public void onPause() {
        progressManager.hide();
        subscriptionController.pause();
    }


    /**
     * メールアドレス＋パスワードでのログインを行う
     */
    public void doLoginMemberByMail(String loginId,String password){

        doLoginMember(AuthenticationType.EMAIL,loginId, password);
    }

    /**
     * Takes no arguments because the login id is read from TwitterPreferences inside
     * doLoginMember, and no password is sent.
     */
    public void doLoginMemberByTwitterId(){

        doLoginMember(AuthenticationType.TWITTER,null,null);
    }

    /**
     * Like the Twitter path, the login id comes from DmmLoginPreferences and no password is set.
     */
    public void doLoginMemberByDmmId(){

        doLoginMember(AuthenticationType.DMM,null,null);

    }



    /**
     * Shared by the three public entry points; authenticationType must not be null, because equals
     * is called on it. loginId and password are read only for EMAIL. The request is sent at once,
     * and the result reaches the bus asynchronously.
     */
    private void doLoginMember(AuthenticationType authenticationType,String loginId,String password){

        LoginMemberRequest loginMemberRequest = new LoginMemberRequest();
        loginMemberRequest.setKey("YOUR_API_KEY");
        // The device id is derived from the injected activity, so a login can only run while this
        // controller is bound to one.
        loginMemberRequest.setDeviceId(AppEnvironmentUtil.getDeviceId(activity));

        // The app id is added only when cached app info exists and its app id is non-null and
        // non-empty; otherwise the request goes out without one.
        if (appInfoStore.fetch() != null) {
            GetAppInfoResult getAppInfoResult = appInfoStore.fetch();

            if (getAppInfoResult.getAppId() != null) {
                if (!getAppInfoResult.getAppId().isEmpty()) {
                    loginMemberRequest.setAppId(getAppInfoResult.getAppId());
                }
            }
        }
        loginMemberRequest.setAuthenticationType(authenticationType);

        // A type other than the three handled here leaves the login id and password unset.
        if(authenticationType.equals(AuthenticationType.DMM)){
            DmmLoginPreferences dmmLoginPreferences = new DmmLoginPreferences(activity);
            loginMemberRequest.setLoginId(dmmLoginPreferences.getDmmUserId());

        }else if(authenticationType.equals(AuthenticationType.TWITTER)) {

            TwitterPreferences twitterPreferences = new TwitterPreferences(activity);
            // String.valueOf turns whatever type the stored Twitter user id has into the text form
            // the request expects.
            loginMemberRequest.setLoginId(String.valueOf(twitterPreferences.getUserId()));


        }else if(authenticationType.equals(AuthenticationType.EMAIL)){
            loginMemberRequest.setLoginId(loginId);
            loginMemberRequest.setPassword(password);
        }

        // The image size is a quarter of the device width in integer division; for example, a
        // width of 1080 gives 270, and so does 1081.
        this.deviceWidth = getDeviceWidth(context);
        int imageSize = deviceWidth / 4;
        loginMemberRequest.setMemberImgSize(imageSize);

        AppPreferences appPreferences = new AppPreferences(activity);
        loginMemberRequest.setDeviceToken(appPreferences.getDeviceToken());

        loginMemberRequest.setbDate(new YMDDateTime(DateTime.now()));

        // Progress shown here is hidden by doOnTerminate after success or error, or by onPause.
        // takeUntil completes the stream once subscriptionController.untilPause() emits, and
        // observeOn moves both callbacks to the main thread.
        progressManager.show();

        // API を呼び出す
        memberApis.loginMember(loginMemberRequest)
                .takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs on both completion and error, and also when takeUntil cuts the
                        // stream short, so the progress never outlives the call.
                        progressManager.hide();
                    }
                })
                .subscribe(new Action1<LoginMemberResult>() {
                    @Override
                    public void call(LoginMemberResult loginMemberResult) {
                        // The result must carry love info and a creation time; the server clock is
                        // synced from that creation time, not from the device.
                        loveInfoManager.updateLoveInfo(loginMemberResult.getLoveInfo());
                        timeManager.updateServerTime(loginMemberResult.getCreateDatetime().getDateTime());
                        MemberInfo memberInfo = loginMemberResult.getMemberInfo();

                        // アプリの情報に会員情報を反映して格納
                        if (appInfoStore.fetch() != null) {
                            // The stored app info must already hold a non-null MemberInfo. Each
                            // member field is copied onto it and the authentication type used for
                            // this login is recorded. The login bonus info and bonus list are
                            // replaced outright.
                            GetAppInfoResult appInfoResult = appInfoStore.fetch();
                            MemberInfo memberInfoStore = appInfoResult.getMemberInfo();
                            memberInfoStore.setMemberId(memberInfo.getMemberId());
                            memberInfoStore.setMemberType(memberInfo.getMemberType());
                            memberInfoStore.setMemberName(memberInfo.getMemberName());
                            memberInfoStore.setMemberNameKana(memberInfo.getMemberNameKana());
                            memberInfoStore.setMemberSex(memberInfo.getMemberSex());
                            memberInfoStore.setMemberBirthday(memberInfo.getMemberBirthday());
                            memberInfoStore.setMemberBloodType(memberInfo.getMemberBloodType());
                            memberInfoStore.setMemberHomePrefecture(memberInfo.getMemberHomePrefecture());
                            memberInfoStore.setMemberTwitterid(memberInfo.getMemberTwitterid());
                            memberInfoStore.setMemberProfile(memberInfo.getMemberProfile());
                            memberInfoStore.setMemberImg(memberInfo.getMemberImg());
                            memberInfoStore.setMemberImgPixX(memberInfo.getMemberImgPixX());
                            memberInfoStore.setMemberImgPixY(memberInfo.getMemberImgPixY());
                            memberInfoStore.setAuthenticationType(authenticationType);
                            appInfoResult.setMemberInfo(memberInfoStore);
                            appInfoResult.setLoginBonusInfo(loginMemberResult.getLoginBonusInfo());
                            appInfoResult.setBonusList(loginMemberResult.getBonusList());

                            // Writing back is what makes the merged member data visible to later
                            // fetch() calls, including the agreement check just below.
                            appInfoStore.store(appInfoResult);
                        }
                        //apiType が 4 の場合、規約同意のバージョンを保持する
                        if(apiType == 4 && appInfoStore.fetch() != null){
                            // Reads the app info that was just stored; its agreement info must be
                            // non-null when apiType is 4.
                            GetAppInfoResult appInfoResult = appInfoStore.fetch();
                            AppPreferences appPreferences = new AppPreferences(activity);
                            appPreferences.setAgreementVer(appInfoResult.getAgreementInfo().getAgreementVer());
                        }
                        // イベントを飛ばす
                        RegisterCompleteEvent event = new RegisterCompleteEvent();
                        // apiType is read when the result arrives, so a setApiType call made after
                        // the request was sent changes the tag on this event.
                        event.setApiType(apiType);
                        bus.post(event);
                    }
                }, new Action1<Throwable>() {
                    // The common handler runs before the fail event is posted; e.getMessage() may
                    // be null and is passed on as is.
                    @Override
                    public void call(Throwable e) {
                        // 共通のエラーハンドリングを行う
                        commonErrorHandler.handle(e);

                        // イベントを飛ばす
                        RegisterFailEvent event = new RegisterFailEvent();
                        event.setApiType(apiType);
                        event.setMessage(e.getMessage());
                        bus.post(event);
                    }
                });
    }

    /**
     * Accepts any int without checking it; only the values that the callbacks compare against,
     * such as 4, change behaviour.
     */
    public void setApiType(int apiType){
        this.apiType = apiType;
    }

}
