/*
 * Takes over an account from another device by using an email and password. Text watchers on both
 * fields enable the exec button only while the email is non-empty and the password has at least 5
 * characters. Pressing the button runs three requests in a fixed chain: the handover request, then
 * assent to the member agreement, then a fresh app-info fetch. Each step reads the app info that
 * the step before it stored, and the chain ends by posting RegisterCompleteEvent. Every request
 * shows progress, hides it on termination, is cut off by subscriptionController.untilPause() and
 * sends errors to the common handler.
 */
package com.galratix.idol.controller;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.apis.HandoverApis;
import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.request.common.GetAppInfoRequest;
import com.galratix.idol.api.request.handover.ExecHandingOverRequest;
import com.galratix.idol.api.request.member.AssentMemberAgreementRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.handover.ExecHandingOverResult;
import com.galratix.idol.api.result.member.AssentMemberAgreementResult;
import com.galratix.idol.api.type.PlatformInfo;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.ExecHandingOverCloseEvent;
import com.galratix.idol.event.ExecHandingOverFailEvent;
import com.galratix.idol.event.RegisterCompleteEvent;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.AppEnvironmentUtil;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

// 他端末からの引き継ぎコントローラ
public class ExecHandingOverController extends AbstractController {

    /**
     * The view-binding class fills this field and the two after it, and sets them back to null on
     * unbind.
     */
    EditText email;

    EditText password;

    Button buttonExec;

    @Inject
    FragmentActivity activity;

    @Inject
    Context context;

    @Inject
    Bus bus;

    @Inject
    HandoverApis handoverApis;

    @Inject
    private CommonApis commonApis;

    @Inject
    MemberApis memberApis;

    @Inject
    AppInfoStore appInfoStore;

    @Inject
    private ProgressManager progressManager;

    @Inject
    private SubscriptionController subscriptionController;

    @Inject
    private ApiCommonErrorHandler commonErrorHandler;

    @Inject
    private LoveInfoManager loveInfoManager;

    @Inject
    private TimeManager timeManager;

    /**
     * Both watchers share these flags; each watcher updates its own flag and then reads both, so
     * the button follows the latest state of both fields.
     */
    private boolean isInputMailAdress;
    private boolean isInputPassword;

    /**
     * Read once after binding; only used to size the member image at deviceWidth / 4, so 1080 is
     * sent as "270".
     */
    private int deviceWidth;

    @Override protected void onPostBindingView() {

        // get Device Size
        deviceWidth = getDeviceWidth( context );

        // buttonの有効化/無効化を確認する フラグ
        isInputMailAdress = false;
        // Both flags start false, so the button can only become enabled once each field has had
        // text entered.
        isInputPassword = false;

        email.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The text is not trimmed, so a single space counts as a filled email field.
            @Override
            public void afterTextChanged(Editable editable) {
                // フィールドが何か入力されている時
                if ( !editable.toString().isEmpty() ) {
                    isInputMailAdress = true;
                } else {
                    isInputMailAdress = false;
                }
                // The button is switched on every change, so clearing either field disables it
                // again straight away.
                if (isInputMailAdress && isInputPassword) {
                    buttonExec.setEnabled( true );
                }
                else {
                    buttonExec.setEnabled( false );
                }
            }
        });

        password.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Under 5 characters counts as empty: "abcd" (4) keeps the button off, while "abcde"
            // (5) turns it on if an email is also present.
            @Override
            public void afterTextChanged(Editable editable) {
                // 5文字未満は未入力として扱う
                if ( editable.toString().length() < 5 ) {
                    isInputPassword = false;
                } else {
                    isInputPassword = true;
                }

                if ( isInputMailAdress && isInputPassword ) {
                    buttonExec.setEnabled( true );
                } else {
                    buttonExec.setEnabled( false );
                }
            }
        });
    }

    // Viewアンバインディング前の処理
    @Override protected void onPreUnbindingView() {

    }

    /**
     * Hides any visible spinner and calls subscriptionController.pause(); every request here is
     * chained with takeUntil on subscriptionController.untilPause().
     */
    public void onPause() {
        progressManager.hide();
        subscriptionController.pause();
        commonErrorHandler.onPause();
    }

    public void onResume() {
        commonErrorHandler.onResume();
    }

    /**
     * Called from the debounced click listener that the view binding sets on the exec button.
     */
    void onRegisterClick() {

        // アカウント引き継ぎの実行
        doExecHandingOver();
    }

    /**
     * Only posts an event; whatever subscribes to it decides how to close the screen.
     */
    void onCloseClick() {

        ExecHandingOverCloseEvent event = new ExecHandingOverCloseEvent();
        bus.post(event);
    }

    public void register() {
        bus.register( this );
    }

    public void unregister() {
        bus.unregister( this );
    }

    // アカウント引き継ぎリクエスト+レスポンス
    private void doExecHandingOver() {

        // リクエスト生成
        ExecHandingOverRequest request = new ExecHandingOverRequest();
        request.setKey( "YOUR_API_KEY" );

        // If nothing is stored yet, the request goes out with no app id or member id. An app id
        // that is null or empty is also left unset.
        GetAppInfoResult storedResult = null;
        if( appInfoStore.fetch() != null ) {
            storedResult = appInfoStore.fetch();
            // AppIDがnull以外の場合のみ
            if(storedResult.getAppId() != null && ( !storedResult.getAppId().isEmpty() ) ){
                request.setAppId( storedResult.getAppId() );
            }
            request.setMemberId(storedResult.getMemberInfo().getMemberId());
        }

        request.setMail(email.getText().toString());
        request.setPassword(password.getText().toString());
        // Integer division, for example a width of 1082 gives "270".
        request.setMemberImgSize(String.valueOf(deviceWidth / 4));
        request.setDeviceToken(new AppPreferences(activity).getDeviceToken());
        // bDate carries the current device time as the request time.
        request.setbDate(new YMDDateTime(new DateTime()));

        // プログレスの開始
        progressManager.show();

        // 通信開始
        handoverApis
                .execHandingOver( request )
                .takeUntil( subscriptionController.untilPause() )
                .observeOn( AndroidSchedulers.mainThread() )
                .doOnTerminate( new Action0() { // 終了時処理指定
                    // Runs on both success and error, so the spinner from show() above is hidden
                    // either way.
                    @Override public void call() {
                        progressManager.hide();
                    } } )
                .subscribe( new Action1<ExecHandingOverResult>() {
                    // The success path first refreshes love info and server time from the
                    // response. Member data is merged only when app info is already stored; if the
                    // store is empty, nothing is saved and the agreement step never runs.
                    @Override
                    public void call( final ExecHandingOverResult result ) {
                        // LoveInfoManagerのコンテキストデータを更新する
                        loveInfoManager.updateLoveInfo( result.getLoveInfo() );
                        // サーバ日時を更新する
                        timeManager.updateServerTime( result.getCreateDatetime().getDateTime() );

                        // 引き継ぎ先の会員情報取得
                        MemberInfo info = result.getMemberInfo();

                        // SharedPreferenceから既にAppInfoを取得している場合には、更新をする
                        if( appInfoStore.fetch() != null ){

                            GetAppInfoResult fetchedAppInfoResult = appInfoStore.fetch();

                            // Edits the stored MemberInfo object in place, copying 13 member
                            // fields from the response; any other fields on it keep their stored
                            // values.
                            MemberInfo updateMemberInfo = fetchedAppInfoResult.getMemberInfo();
                            updateMemberInfo.setMemberId( info.getMemberId() );
                            updateMemberInfo.setMemberType( info.getMemberType() );
                            updateMemberInfo.setMemberName( info.getMemberName() );
                            updateMemberInfo.setMemberNameKana( info.getMemberNameKana() );
                            updateMemberInfo.setMemberSex( info.getMemberSex() );
                            updateMemberInfo.setMemberBirthday( info.getMemberBirthday() );
                            updateMemberInfo.setMemberBloodType( info.getMemberBloodType() );
                            updateMemberInfo.setMemberHomePrefecture( info.getMemberHomePrefecture() );
                            updateMemberInfo.setMemberTwitterid( info.getMemberTwitterid() );
                            updateMemberInfo.setMemberProfile( info.getMemberProfile() );
                            updateMemberInfo.setMemberImg( info.getMemberImg() );
                            updateMemberInfo.setMemberImgPixX( info.getMemberImgPixX() );
                            updateMemberInfo.setMemberImgPixY( info.getMemberImgPixY() );
                            fetchedAppInfoResult.setMemberInfo( updateMemberInfo );
                            // Push info, login-bonus info and the bonus list are taken whole from
                            // the response and replace the stored values.
                            fetchedAppInfoResult.setPushInfo( result.getPushInfo() );
                            fetchedAppInfoResult.setLoginBonusInfo( result.getLoginBonusInfo() );
                            fetchedAppInfoResult.setBonusList( result.getBonusList() );
                            // Must be stored before doAssentMemberAgreement, because that method
                            // reads its app and member ids back from the store.
                            appInfoStore.store( fetchedAppInfoResult );

                            // 会員規約同意処理
                            doAssentMemberAgreement();
                        }

                    } }, new Action1<Throwable>() {
                    // After the common handling, a fail event is posted; this controller's own
                    // subscriber for it does nothing.
                    @Override
                    public void call( final Throwable e ) {

                        //全ErrorをcommonErrorHandlerでハンドリングする
                        commonErrorHandler.handle( e );

                        ExecHandingOverFailEvent event = new ExecHandingOverFailEvent();
                        bus.post( event );
                    } } );
    }

    // 会員規約同意リクエスト＋レスポンス
    private void doAssentMemberAgreement() {

        // Reads the app info stored by the handover step, including the member id that was just
        // merged in.
        GetAppInfoResult appInfoResult = appInfoStore.fetch();

        AppPreferences appPreferences = new AppPreferences(activity);

        // 同意済みバージョンをpreferencesにセット
        appPreferences.setAgreementVer( appInfoResult.getAgreementInfo().getAgreementVer() );

        AssentMemberAgreementRequest request = new AssentMemberAgreementRequest();

        // APIシークレットキー
        request.setKey( "YOUR_API_KEY" );
        request.setAppId( appInfoResult.getAppId() );
        request.setMemberId( appInfoResult.getMemberInfo().getMemberId() );
        request.setAgreementVer( appInfoResult.getAgreementInfo().getAgreementVer() );
        // プッシュ通知デバイストークン
        request.setDeviceToken( appPreferences.getDeviceToken() );
        request.setbDate( new YMDDateTime( new DateTime() ) );

        // プログレスの開始
        progressManager.show();

        // API実行
        memberApis
                .assentMemberAgreement( request )
                .takeUntil( subscriptionController.untilPause() )
                .observeOn( AndroidSchedulers.mainThread() )
                .doOnTerminate( new Action0() {
                    @Override public void call() {
                        progressManager.hide();
                    }
                } )
                .subscribe(
                        new Action1<AssentMemberAgreementResult>() {
                            // Success moves on to the last step of the chain, the app-info fetch.
                            @Override
                            public void call( final AssentMemberAgreementResult result ) {

                                // LoveInfoManagerのコンテキストデータを更新する
                                loveInfoManager.updateLoveInfo( result.getLoveInfo() );
                                // サーバ日時を更新する
                                timeManager.updateServerTime( result.getCreateDatetime().getDateTime() );

                                // アプリ起動情報取得処理
                                doGetAppInfo();
                            }
                        },
                        new Action1<Throwable>() {
                            // Unlike the handover step, no fail event is posted here, so the chain
                            // simply stops after the common handling.
                            @Override
                            public void call( final Throwable e ) {
                                commonErrorHandler.handle( e );
                            }
                        } );
    }

    // アプリ起動情報リクエスト＋レスポンス
    private void doGetAppInfo() {

        GetAppInfoRequest request = new GetAppInfoRequest();

        // APIシークレットキー
        request.setKey( "YOUR_API_KEY" );
        // The app id comes from the store, which was filled earlier in this chain.
        request.setAppId( appInfoStore.fetch().getAppId() );
        // プラットフォーム情報
        request.setPlatformInfo( PlatformInfo.ANDROID );
        // アプリバージョン情報
        request.setAppVer( AppEnvironmentUtil.getAppVer() );
        // リクエスト日時
        request.setbDate( new YMDDateTime( new DateTime() ) );

        // Used only to read the device token for this request.
        AppPreferences preferences = new AppPreferences(activity);
        // デバイスID
        request.setDeviceId( AppEnvironmentUtil.getDeviceId( activity ) );

        // デバイスモデル
        request.setModel( AppEnvironmentUtil.getModel() );
        // OSバージョン
        request.setOsVer( AppEnvironmentUtil.getOsVer() );
        // デバイストークン
        request.setDeviceToken( preferences .getDeviceToken());
        // APIバージョン
        request.setApiVersion( "2" );

        // プログレスの開始
        progressManager.show();

        // API実行
        commonApis
                .getAppInfo( request )
                .takeUntil( subscriptionController.untilPause() )
                .observeOn( AndroidSchedulers.mainThread() )
                .doOnTerminate( new Action0() {
                    @Override public void call() {
                        progressManager.hide();
                    }
                } )
                .subscribe(
                        new Action1<GetAppInfoResult>() {
                            // The result is applied only when both the genre and sub-genre lists
                            // are non-null and non-empty. Otherwise nothing is stored and no
                            // completion event is posted.
                            @Override
                            public void call( final GetAppInfoResult appInfoResult ) {

                                // Genre・SubGenreが揃っている場合のみ反映する
                                if (appInfoResult.getGenreList() != null && appInfoResult.getGenreCount() != 0 && appInfoResult.getSubGenreList() != null && appInfoResult.getSubGenreCount() != 0 ) {
                                    // [LoveInfoManager]のコンテキストデータを更新する
                                    loveInfoManager.updateLoveInfo( appInfoResult.getLoveInfo() );
                                    // [TimeManager]のサーバ日時を更新する
                                    timeManager.updateServerTime( appInfoResult.getCreateDatetime().getDateTime() );
                                    // [SharedPreference]に[appInfoResult]の内容を保存する
                                    appInfoStore.store( appInfoResult );

                                    // Posted after the store is updated, so subscribers read the
                                    // fresh app info; it is tagged with apiType 3.
                                    RegisterCompleteEvent event = new RegisterCompleteEvent();
                                    event.setApiType( 3 );
                                    bus.post( event );
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call( final Throwable e ) {
                                commonErrorHandler.handle( e );
                            }
                        } );
    }

    @Subscribe
    public void onExecHandingOverFailEvent( ExecHandingOverFailEvent event ) {

    }

    /**
     * Empty handler; the RegisterCompleteEvent posted in doGetAppInfo also reaches this method
     * while the controller is registered.
     */
    @Subscribe
    public void onRegisterCompleteEvent( RegisterCompleteEvent event ) {

    }
}
