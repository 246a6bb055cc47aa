/*
 * Registers a member with the server by e-mail, Twitter or DMM login, or links a DMM account to
 * the current member, and reports the outcome on the event bus. Each entry point builds a request
 * from the stored app info, the device id, saved login preferences, the accepted agreement version
 * and the current date, then shows a progress indicator and calls the member API. The call is cut
 * off by the subscription controller's pause signal, its results are handled on the main thread,
 * and the indicator is hidden when the stream ends. Success merges the returned member data into
 * the app info store and then posts a completion event. Failure posts a fail event that says
 * whether the next screen should be login.
 */
package com.galratix.idol.controller;

import android.support.v4.app.FragmentActivity;

import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.error.RegisteredMemberError;
import com.galratix.idol.api.request.member.DmmMemberCoordinationRequest;
import com.galratix.idol.api.request.member.RegistMemberRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.member.DmmMemberCoordinationResult;
import com.galratix.idol.api.result.member.RegistMemberResult;
import com.galratix.idol.api.type.AuthenticationType;
import com.galratix.idol.api.type.MemberType;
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

/**
 * 会員登録を行う Controller クラス。
 */
public class RegisterMemberController extends AbstractController {

    @Inject
    private FragmentActivity activity;
    @Inject
    private ApiCommonErrorHandler commonErrorHandler;
    @Inject
    Bus bus;
    @Inject
    private TimeManager timeManager;
    @Inject
    private LoveInfoManager loveInfoManager;
    @Inject
    MemberApis memberApis;
    @Inject
    private SubscriptionController subscriptionController;
    @Inject
    private ProgressManager progressManager;
    @Inject
    private AppInfoStore appInfoStore;
    @Override
    protected void onPostBindingView() {

    }

    @Override
    protected void onPreUnbindingView() {

    }

    /**
     * Hides the indicator directly and pauses the subscription controller, whose untilPause()
     * signal is what the takeUntil calls in both request methods wait on.
     */
    public void onPause() {
        progressManager.hide();
        subscriptionController.pause();
    }

    /**
     * The given address becomes the login id and the password is sent with it; only this entry
     * point supplies them.
     */
    public void doRegistMemberByMail(String mail, String password){
        doRegistMember(AuthenticationType.EMAIL, mail, password);
    }

    /**
     * The login id comes from saved Twitter preferences, so no address or password is passed.
     */
    public void doRegistMemberByTwitterId(){
        doRegistMember(AuthenticationType.TWITTER, null, null);
    }

    /**
     * The login id comes from saved DMM login preferences, so no address or password is passed.
     */
    public void doRegistMemberByDmmId(){
        doRegistMember(AuthenticationType.DMM, null, null);
    }

    /**
     * Shared by the three register entry points. authenticationType decides which login id goes
     * into the request and, on failure, whether the fail event points to login. email and password
     * are read only for EMAIL and are null for the other two types.
     */
    private void doRegistMember(final AuthenticationType authenticationType, String email, String password){

        RegistMemberRequest request = new RegistMemberRequest();
        request.setKey("YOUR_API_KEY");
        //Appidが存在する場合は、セットする。
        if(appInfoStore.fetch() != null ) {
            // fetch() is called again for the value; the app id is set only when it is non-null
            // and non-empty, so an empty store or a blank id leaves it unset.
            GetAppInfoResult getAppInfoResult = appInfoStore.fetch();
            if(getAppInfoResult.getAppId() != null && !getAppInfoResult.getAppId().isEmpty()) {
                request.setAppId(getAppInfoResult.getAppId());
            }
        }

        request.setDeviceId(AppEnvironmentUtil.getDeviceId(activity));
        request.setAuthenticationType(authenticationType);
        // DMM uses the stored DMM user id, TWITTER uses the Twitter user id turned into text by
        // String.valueOf, and EMAIL uses the given address plus password.
        if (authenticationType.equals(AuthenticationType.DMM)) {
            DmmLoginPreferences dmmLoginPreferences = new DmmLoginPreferences(activity);
            request.setLoginId(dmmLoginPreferences.getDmmUserId());
        } else if (authenticationType.equals(AuthenticationType.TWITTER)) {
            TwitterPreferences twitterPreferences = new TwitterPreferences(activity);
            request.setLoginId(String.valueOf(twitterPreferences.getUserId()));
        } else if (authenticationType.equals(AuthenticationType.EMAIL)) {
            request.setLoginId(email);
            request.setPassword(password);
        }

        AppPreferences appPreferences = new AppPreferences(activity);
        request.setAgreementVer(appPreferences.getAgreementVer());
        // The request date is the device's current time wrapped as a YMDDateTime.
        DateTime dateTime = DateTime.now();
        request.setbDate(new YMDDateTime(dateTime));

        // Shown before the call; doOnTerminate below hides it on both success and error.
        progressManager.show();
        // takeUntil ends the call once the pause signal fires, and observeOn delivers the
        // callbacks on the main thread, so the store, the managers and the bus are touched there.
        memberApis.registMember(request).takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.hide();
                    }
                }).subscribe(new Action1<RegistMemberResult>() {
            @Override
            public void call(RegistMemberResult result) {
                //Yellと時間の更新
                loveInfoManager.updateLoveInfo(result.getLoveInfo());
                // Server time is taken from the response's creation time.
                timeManager.updateServerTime(result.getCreateDatetime().getDateTime());

                //AppInfoストアの情報を更新
                MemberInfo memberInfoEdited = result.getMemberInfo();
                // The stored member info is updated in place with id, type, name and kana name
                // from the response and the authentication type used for this request. Its other
                // fields keep their stored values. If the store is empty nothing is written, but
                // the completion event is still posted.
                if(appInfoStore.fetch() != null) {
                    GetAppInfoResult getAppInfoResult = appInfoStore.fetch();
                    MemberInfo memberInfo = getAppInfoResult.getMemberInfo();
                    memberInfo.setMemberId(memberInfoEdited.getMemberId());
                    memberInfo.setMemberType(memberInfoEdited.getMemberType());
                    memberInfo.setMemberName(memberInfoEdited.getMemberName());
                    memberInfo.setMemberNameKana(memberInfoEdited.getMemberNameKana());
                    memberInfo.setAuthenticationType(authenticationType);
                    getAppInfoResult.setMemberInfo(memberInfo);
                    appInfoStore.store(getAppInfoResult);
                }

                //会員登録完了遷移
                RegisterCompleteEvent event = new RegisterCompleteEvent();
                // Events from this method carry apiType 0 and those from doDmmCooperationMember
                // carry 5, so receivers can tell the two flows apart.
                event.setApiType(0);
                bus.post(event);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // toLogin becomes true only for a RegisteredMemberError during TWITTER or DMM
                // registration. E-mail registration and every other error post the event with
                // toLogin false. Both branches pass the throwable's message.
                if(throwable instanceof RegisteredMemberError){
                    boolean toLogin = false;
                    if(authenticationType.equals(AuthenticationType.TWITTER) || authenticationType.equals(AuthenticationType.DMM)){
                        //SNS連携時で発生した場合はログイン画面へ遷移する。
                        toLogin = true;
                    }
                    //サインイン失敗イベント
                    RegisterFailEvent event = new RegisterFailEvent();
                    event.setApiType(0);
                    event.setToLogin(toLogin);
                    event.setMessage(throwable.getMessage());
                    bus.post(event);
                }else{
                    //登録処理失敗イベント
                    RegisterFailEvent event = new RegisterFailEvent();
                    event.setApiType(0);
                    event.setToLogin(false);
                    event.setMessage(throwable.getMessage());
                    bus.post(event);
                }
            }
        });
    }

    /**
     * Links the DMM login saved in preferences to this app's member. Request setup, progress
     * handling and the store update match doRegistMember, but the request is a
     * DmmMemberCoordinationRequest with no password or authentication type, and its events carry
     * apiType 5.
     */
    public void doDmmCooperationMember(){
        //会員登録
        DmmMemberCoordinationRequest request = new DmmMemberCoordinationRequest();

        //Key
        request.setKey("YOUR_API_KEY");
        //Appidが存在する場合は、セットする。
        if(appInfoStore.fetch() != null ) {
            GetAppInfoResult getAppInfoResult = appInfoStore.fetch();
            if(getAppInfoResult.getAppId() != null && !getAppInfoResult.getAppId().isEmpty()) {
                request.setAppId(getAppInfoResult.getAppId());
            }
        }
        request.setDeviceId(AppEnvironmentUtil.getDeviceId(activity));

        DmmLoginPreferences dmmLoginPreferences = new DmmLoginPreferences(activity);
        request.setLoginId(dmmLoginPreferences.getDmmUserId());

        AppPreferences appPreferences = new AppPreferences(activity);
        request.setAgreementVer(appPreferences.getAgreementVer());

        DateTime dateTime = DateTime.now();
        request.setbDate(new YMDDateTime(dateTime));

        progressManager.show();
        memberApis.dmmMemberCoordination(request).takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.hide();
                    }
                }).subscribe(new Action1<DmmMemberCoordinationResult>() {
            @Override
            public void call(DmmMemberCoordinationResult result) {
                //Yellと時間の更新
                loveInfoManager.updateLoveInfo(result.getLoveInfo());
                timeManager.updateServerTime(result.getCreateDatetime().getDateTime());

                //AppInfoストアの情報を更新
                MemberInfo memberInfoEdited = result.getMemberInfo();
                if(appInfoStore.fetch() != null) {
                    GetAppInfoResult getAppInfoResult = appInfoStore.fetch();
                    MemberInfo memberInfo = getAppInfoResult.getMemberInfo();
                    memberInfo.setMemberId(memberInfoEdited.getMemberId());
                    memberInfo.setMemberType(memberInfoEdited.getMemberType());
                    memberInfo.setMemberName(memberInfoEdited.getMemberName());
                    memberInfo.setMemberNameKana(memberInfoEdited.getMemberNameKana());
                    // The stored authentication type becomes DMM whatever it was before.
                    memberInfo.setAuthenticationType(AuthenticationType.DMM);
                    getAppInfoResult.setMemberInfo(memberInfo);
                    appInfoStore.store(getAppInfoResult);
                }

                //会員登録完了遷移
                RegisterCompleteEvent event = new RegisterCompleteEvent();
                event.setApiType(5);
                bus.post(event);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //サインイン失敗イベント
                RegisterFailEvent event = new RegisterFailEvent();
                event.setApiType(5);
                boolean toLogin = false;
                // toLogin is true only when the server reports RegisteredMemberError and the
                // member type in the app info store is NONMEMBER. Any other error, or a
                // registered-member error for an existing member, leaves it false.
                if(throwable instanceof RegisteredMemberError){
                    if(appInfoStore.fetch().getMemberInfo().getMemberType() == MemberType.NONMEMBER){
                        //非会員の場合にログイン画面とする。
                        toLogin = true;
                    }
                }
                event.setToLogin(toLogin);
                event.setMessage(throwable.getMessage());
                bus.post(event);
            }
        });
    }
}
