/*
 * Runs the first-launch guide screen. A button click sends the agreement assent request; when it
 * succeeds, a fresh app-info request follows, and its result decides whether the web login screen,
 * the second guide or the timeline opens. Two flags carry state across these async steps and
 * lifecycle calls: isStartDmmLogin records which button started the chain, and isResetBootDialog
 * makes the next onResume skip its work. onResume and onPause must come in pairs, since one
 * registers with the bus and the other unregisters it and ends requests tied to
 * subscriptionController.untilPause().
 */
package com.galratix.idol.controller;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.galratix.idol.R;
import com.galratix.idol.activity.AgreementActivity;
import com.galratix.idol.activity.DmmLoginWebActivity;
import com.galratix.idol.activity.SecondGuideActivity;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.error.ResetBootError;
import com.galratix.idol.api.request.common.GetAppInfoRequest;
import com.galratix.idol.api.request.member.AssentMemberAgreementRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.member.AssentMemberAgreementResult;
import com.galratix.idol.api.type.PlatformInfo;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.CancelEvent;
import com.galratix.idol.event.DmmLoginEvent;
import com.galratix.idol.event.LoginEvent;
import com.galratix.idol.event.SecondGuideCloseEvent;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.galratix.idol.fragment.dialog.ExecHandingOverDialogFragment;
import com.galratix.idol.fragment.dialog.MemberDescDialogFragment;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.result.ResultManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.AppEnvironmentUtil;
import com.galratix.idol.util.Logger;
import com.galratix.idol.util.RegistLoginUtil;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.Serializable;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 案内画面Controller
 */
public class GuideController extends AbstractController {

	@Inject
	private ProgressManager progressManager;
	@Inject
	private ApiCommonErrorHandler commonErrorHandler;
	@Inject
	private SubscriptionController subscriptionController;
	@Inject
	private Bus bus;
	@Inject
	private AppInfoStore appInfoStore;
	@Inject
	private LoveInfoManager loveInfoManager;
	@Inject
	private TimeManager timeManager;
	@Inject
	private CommonApis commonApis;
	@Inject
	MemberApis memberApis;
	@Inject
	ResultManager resultManager;
	@Inject
   private FragmentActivity activity;
	/** DMMログインモードを保持する変数 */
	private boolean isStartDmmLogin = false;
	/** リセット起動エラーのダイアログを表示したか */
	private boolean isResetBootDialog = false;

	@Override
	protected void onPreUnbindingView() {
	}

	@Override
	protected void onPostBindingView() {
	}

	public void onResume() {
		// Registering here means the @Subscribe handlers below receive events only while the
		// screen is resumed.
		bus.register(this);
		commonErrorHandler.onResume();

		// リセット起動エラーのダイアログを表示した場合は何もしない
		if (this.isResetBootDialog) {
			// Cleared at once, so only the single resume after the dialog is skipped.
			isResetBootDialog = false;
			return;
		}

		// DMMログイン画面からの結果を取得する
		DmmLoginWebActivity.DmmLoginMemberTypeResult result = resultManager.getResult(MemberDescDialogFragment.DmmLoginResultContainer.class);
		if (result != null){
		   if (result.getResultCode() == 0) {

		      GetAppInfoResult appInfoResult;
		      appInfoResult = appInfoStore.fetch();
		      // If RegistLoginUtil.isNext holds, a type-4 member dialog is shown; otherwise the
		      // guide closes and the timeline opens.
		      if(RegistLoginUtil.isNext(activity, appInfoResult)){

		         // 遷移先によってニュースIDの処理を変える
		         if(RegistLoginUtil.isBonusList(appInfoResult) || RegistLoginUtil.isLoginBonusInfo(appInfoResult)){
		            if(!RegistLoginUtil.isNewsList(activity, appInfoResult)){
		               // The stored news id is reset to 0 only when the next screen is a bonus
		               // list or login bonus info and the news list will not be shown.
		               AppPreferences pref = new AppPreferences(activity);
		               pref.setNewsId(0);
		            }
		         }
		         MemberDescDialogFragment memberDescDialogFragment = new MemberDescDialogFragment();
		         memberDescDialogFragment.setType(4);
		         memberDescDialogFragment.show(activity.getSupportFragmentManager(), "dialog");
		      }else{
		         // トップに戻る
		         goTimeline();
		      }
		   }
		}
	}

	public void onPause() {
		// Progress is hidden and paused subscriptions end before unregistering, so an interrupted
		// request leaves no indicator showing.
		progressManager.hide();
		subscriptionController.pause();
		bus.unregister(this);
		commonErrorHandler.onPause();
	}
	void onTermsButtonClick() {
		// 利用規約ボタンが押したら
	   GetAppInfoResult appInfoResult = appInfoStore.fetch();
		// The agreement screen opens only when the cached app info has an agreement URL; a null
		// URL makes the button do nothing.
		if(appInfoResult.getAgreementInfo().getAgreementUrl() != null){
			activity.startActivity(new Intent(activity, AgreementActivity.class));
		}

	}

	void onAgreeButtonClick() {
		// 「同意する」ボタンが押したら
		isStartDmmLogin = false;
		// The agree and login buttons send the same request; only the flag differs, and
		// doGetAppInfo reads it later to choose the destination.
		doAssentMemberAgreement();
	}

	void onDmmButtonClick() {
		// 「DMMアカウントでログイン」ボタンが押したら
		// GA送信
      IdolApplication.sendGAEvent(activity, activity.getString(R.string.ga_ca_first_dmm_login), activity.getString(R.string.ga_ac_Click_login), "", 0);
		isStartDmmLogin = true;
		doAssentMemberAgreement();
	}

	void onHandingOverButtonClick() {
		// 「アカウントを引き継ぐ」ボタンが押したら
		// アカウント引き継ぎダイアログを表示
		ExecHandingOverDialogFragment dialog = new ExecHandingOverDialogFragment();
		dialog.show(activity.getSupportFragmentManager(), "dialog");
	}

	/**
	 * 利用規約の同意
	 */
	private void doAssentMemberAgreement() {

		// The request takes the app id, member id and agreement version from the cached app info,
		// the device token from preferences, and the current time.
		GetAppInfoResult result = appInfoStore.fetch();
		AppPreferences pref = new AppPreferences(activity);

		// リクエスト作成
		 AssentMemberAgreementRequest request = new AssentMemberAgreementRequest();
		 request.setKey("YOUR_API_KEY");
		 request.setAppId(result.getAppId());
		 request.setMemberId(result.getMemberInfo().getMemberId());
		 request.setAgreementVer(result.getAgreementInfo().getAgreementVer());
		 request.setDeviceToken(pref.getDeviceToken());
		 request.setbDate(new YMDDateTime(DateTime.now()));

		 progressManager.show();

		 // takeUntil ends the stream when the screen pauses, observeOn moves the callbacks to the
		 // main thread because they touch views, and doOnTerminate hides progress on both success
		 // and error.
		 memberApis.assentMemberAgreement(request)
		 .takeUntil(subscriptionController.untilPause())
		 .observeOn(AndroidSchedulers.mainThread())
		 .doOnTerminate(new Action0() {
			 @Override
			 public void call() {
				 progressManager.hide();
			 }
		 })
		 .subscribe(
				 new Action1<AssentMemberAgreementResult>() {
					 @Override
					 public void call(AssentMemberAgreementResult result) {
						 // 愛濃度を更新
						 loveInfoManager.updateLoveInfo(result.getLoveInfo());

						 // UnixTime保持して時計機能のスタート
						 timeManager.updateServerTime(result.getCreateDatetime().getDateTime());

						 // ログイン情報の取得
						 doGetAppInfo();
					 }
				 },
				 new Action1<Throwable>() {
					 @Override
					 public void call(Throwable e) {
						 commonErrorHandler.handle(e);
						 // The flag is reset so that a later DmmLoginEvent no longer reopens the
						 // login screen.
						 isStartDmmLogin = false;
					 }
				 }
		 );
	}

	/**
	 * ログイン情報の取得
	 */
	private void doGetAppInfo() {

		// 端末情報の作成
		GetAppInfoRequest request = new GetAppInfoRequest();
		request.setKey("YOUR_API_KEY");
		// App id comes from the cached app info; the other fields describe this device and build,
		// sent with API version "2".
		request.setAppId(appInfoStore.fetch().getAppId());
		request.setPlatformInfo(PlatformInfo.ANDROID);
		request.setAppVer(AppEnvironmentUtil.getAppVer());
		request.setbDate(new YMDDateTime(DateTime.now()));
		AppPreferences pref = new AppPreferences(activity);
		request.setDeviceId(AppEnvironmentUtil.getDeviceId(activity));
		request.setModel(AppEnvironmentUtil.getModel());
		request.setOsVer(AppEnvironmentUtil.getOsVer());
		request.setDeviceToken(pref.getDeviceToken());
		request.setApiVersion("2");

		progressManager.show();

		commonApis.getAppInfo(request)
		.takeUntil(subscriptionController.untilPause())
		.observeOn(AndroidSchedulers.mainThread())
		.doOnTerminate(new Action0() {
			@Override
			public void call() {
				progressManager.hide();
			}
		})
		.subscribe(
				new Action1<GetAppInfoResult>() {
					@Override
					public void call(GetAppInfoResult result) {
						// If either genre list is missing or empty, the method stops here: no
						// state is updated, no screen opens, and isStartDmmLogin keeps its value.
						if (result.getGenreList() == null || result.getGenreCount() == 0 ||
								result.getSubGenreList() == null || result.getSubGenreCount() == 0) {
							// レスポンスにジャンルがない場合はなにもしない
							return;
						}
						// 愛濃度を更新
						loveInfoManager.updateLoveInfo(result.getLoveInfo());
						// UnixTime保持して時計機能のスタート。
						timeManager.updateServerTime( result.getCreateDatetime().getDateTime());
						// 利用規約バージョンを保持
						AppPreferences pref = new AppPreferences(activity);
						// Saves the agreement version the server now reports as accepted.
						pref.setAgreementVer(result.getAgreementInfo().getAgreementVer());

						// ログインモードによって遷移先を変える
						if(isStartDmmLogin){		//DMMログイン時はDMMログイン画面へ遷移
							// Event type 0 is used on this path; event-driven reopenings pass the
							// type carried by DmmLoginEvent.
							startDmmLogin(0);
						}else{						//それ以外はトップか２枚目のガイド画面
							// The second-guide flag chooses between the second guide and the
							// timeline; goTimeline clears it.
							if (pref.getSecondGuideFlg()) {
								// 2枚目のガイドを表示
								goSecondGuide();
							} else {
								// TimeLineActivityに遷移
								goTimeline();
							}
						}
						// Reset after any navigation, so a stale login mode cannot leak into the
						// next flow.
						isStartDmmLogin = false;
					}
				},
				new Action1<Throwable>() {
					@Override
					public void call(Throwable e) {
						// A reset-boot error gets its own dialog, but only in the foreground; in
						// the background it is just logged, and neither flag changes.
						if (e instanceof ResetBootError) {
							if (((IdolApplication) activity.getApplicationContext()).isBackground()) {
								Logger.e("GuideController", "For background, can not display the dialog.");
								Logger.e("GuideController", ExceptionUtils.getStackTrace(new Throwable(e.getClass().getName())));
								return;
							}
							showResetBootErrorDialog(e);
						} else {
							commonErrorHandler.handle(e);
						}
					}
				}
		);
	}

	/**
	 * DMMログイン画面へ遷移
	 */
	private void startDmmLogin(int eventType) {
		// フラグ初期化
		isStartDmmLogin = false;
		// イベントタイプ
		activity.startActivity(DmmLoginWebActivity.newIntent(activity, new MemberDescDialogFragment.DmmLoginResultContainer(),eventType));

	}

	/**
	 * TimeLineActivityに遷移
	 */
	private void goTimeline() {
		// Clearing the second-guide flag here means later runs go straight to the timeline.
		AppPreferences pref = new AppPreferences(activity);
		if (pref.getSecondGuideFlg()) {
			pref.setSecondGuideFlg(false);
		}
		// TimeLineActivityに遷移
		Intent intent = new Intent(activity, TimelineActivity.class);
		// finish() after startActivity removes the guide from the back stack in both navigation
		// methods.
		intent.putExtra("appStart", true); // ローディング画面を表示するフラグ
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * 2枚目ガイドを表示
	 */
	private void goSecondGuide() {
		Intent intent = new Intent(activity, SecondGuideActivity.class);
		intent.putExtra("appStart", true); // ローディング画面を表示するフラグ
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * リセット起動エラーのダイアログを表示
	 *
	 * @param throwable エラー
	 */
	private void showResetBootErrorDialog(Throwable throwable) {
		Serializable event;
		// On the login path the dialog's login button carries DmmLoginEvent(3), which
		// onDmmLoginEvent turns into reopening the login screen while the flag still holds.
		// Otherwise it carries LoginEvent, and the next onResume is skipped.
		if (isStartDmmLogin) {
			event = new DmmLoginEvent(3);
			isResetBootDialog = false;
		} else {
			event = new LoginEvent();
			isResetBootDialog = true;
		}
		AlertDialogFragment dialog = new AlertDialogFragment();
		dialog.setMessage(throwable.getMessage());
		dialog.setPositiveString(activity.getResources().getString(R.string.dialog_cancel));
		dialog.setNegativeString(activity.getString(R.string.dialog_login));
		dialog.setPositiveEvent(new CancelEvent());
		dialog.setNegativeEvent(event);
		// The dialog cannot be cancelled, so the user must pick cancel or login.
		dialog.setCancelable(false);
		dialog.show(activity.getSupportFragmentManager(), "dialog");
	}

	@Subscribe
	public void onSecondGuideCloseEvent(SecondGuideCloseEvent event) {
		// TimelineActivityへ遷移
		goTimeline();
	}

	@Subscribe
	public void onDmmLoginEvent(DmmLoginEvent event) {
		// Ignored unless the login path is active; for example, after an assent failure has reset
		// the flag.
		if (isStartDmmLogin) {
			startDmmLogin(event.getEventType());
		}
	}
}
