/*
 * Signs a member up or in with Twitter, first making sure the app holds a Twitter login. Each
 * onResume binds the register and login controllers, starts the network queue and subscribes to
 * the bus. If no Twitter login is stored, it launches TwitterOAuthActivity with a fresh result
 * container; on the next resume it finishes if no OAuth result came back, and otherwise calls the
 * register or login controller. Outcomes arrive as bus events: success posts the member type and
 * login flag to ResultManager and finishes, and failure shows a dialog tied to a FinishEvent.
 */
package com.galratix.idol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.DialogTypeController;
import com.galratix.idol.controller.LoginMemberController;
import com.galratix.idol.controller.RegisterMemberController;
import com.galratix.idol.event.FinishEvent;
import com.galratix.idol.event.RegisterCompleteEvent;
import com.galratix.idol.event.RegisterFailEvent;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.preferences.TwitterPreferences;
import com.galratix.idol.result.ResultContainer;
import com.galratix.idol.result.ResultManager;
import com.galratix.idol.sns.TwitterManager;
import com.galratix.idol.store.AppInfoStore;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.Serializable;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

/**
 * Twitter登録アクティビティ
 * ・Twitterで新規登録・ログインを行う場合、このActivityをコールすべし。
 * ・内部ではTwitter自動連携⇒登録API/新規ログインAPIの連携を行う
 */
public class TwitterRegistrationActivity extends GuiceInjectedActivity {
	/** 予約キュー */
	@Inject
	private NetworkJobQueue networkJobQueue;
	
	/** Bus */
	@Inject
	private Bus bus;
	
	/** TwitterAPI連携管理 */
	private TwitterManager twitterManager;
	
	/** Twitter認証かどうか */
	private boolean isTwitterOAuth = false;
	
	/** 結果コンテナ */
	private ResultContainer<LoginMemberTypeResult> resultContainer;
	
	/** アプリ情報 */
	@Inject
	private AppInfoStore appInfoStore;
	
	@Inject
	ResultManager resultManager;
	
	@Inject
	DialogTypeController dialogTypeController;
	
	@Inject
	LoginMemberController loginMemberController;
	
	@Inject
	RegisterMemberController registerMemberController;
	
	/** 登録処理か否か(false = ログイン処理) */
	private boolean isRisterMember;
	
	/** 登録/ログイン失敗ダイアログ表示済か否か */
	private boolean isRegisterFailed = false;
	
	/**
	 * Twitter 登録処理/ログイン処理のアクティビティインテント
	 * @param context コンテキスト
	 * @param isRisterMember Twitter登録処理の識別(true = 登録処理)
	 * @return Activityインテント
	 */
	public static Intent newIntent(Context context, ResultContainer<LoginMemberTypeResult> resultContainer, boolean isRisterMember) {
		Intent intent = new Intent(context, TwitterRegistrationActivity.class);
		intent.putExtra("twitterResultContainer", resultContainer);
		intent.putExtra("registerMemberFlag", isRisterMember);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twitter_oauth);
		
		Intent intent = getIntent();
		
		// The container comes from the caller through newIntent and is filled in
		// onRegisterCompleteEvent.
		this.resultContainer = (ResultContainer<LoginMemberTypeResult>)intent.getSerializableExtra("twitterResultContainer");
		// Defaults to login when the extra is absent.
		this.isRisterMember = intent.getBooleanExtra("registerMemberFlag", false);
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the container is saved; after recreation the mode flag is read again from the
		// intent in onCreate, and isTwitterOAuth and isRegisterFailed start over as false.
		outState.putSerializable("twitterResultContainer", resultContainer);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.resultContainer = (ResultContainer<LoginMemberTypeResult>) savedInstanceState.getSerializable("twitterResultContainer");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.registerMemberController.unbind();
		this.loginMemberController.unbind();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.registerMemberController.bind(this.getWindow().getDecorView());
		this.loginMemberController.bind(this.getWindow().getDecorView());
		
		// Otto subscribers get events only while registered, so bus events posted between onPause
		// and the next onResume do not reach this activity.
		networkJobQueue.start();
		this.bus.register(this);
		
		// 失敗ダイアログ表示済の場合は再送しない
		if (this.isRegisterFailed) {
			// Keeps a failed attempt from being sent again on each resume while the failure dialog
			// is up.
			return;
		}
		
		// 結果取得
		TwitterOAuthActivity.TwitterOAthResult result = resultManager.getResult(TwitterOAthResultContainer.class);
		// isTwitterOAuth is set only after this activity launched the OAuth screen, so a missing
		// result on that later resume means authorization did not complete.
		if (this.isTwitterOAuth && result == null) {
			finish();
			return;
		}

		// Twitter情報連携用マネージャー取得
		this.twitterManager = new TwitterManager(this, new TwitterPreferences(this));
		if(this.twitterManager.isLogined()) {
			// ログイン済
			if (isRisterMember) {
				// 新規登録処理
				registerMemberController.doRegistMemberByTwitterId();
			} else {
				// ログイン処理(4 = Twitter IDでのログイン)
				loginMemberController.setApiType(4);
				loginMemberController.doLoginMemberByTwitterId();
			}
		} else {
			// Marks that authorization was started so the next resume checks for its result.
			this.isTwitterOAuth = true;
			// Twitter認証
			TwitterOAthResultContainer twitterOAthResultContainer = new TwitterOAthResultContainer();
			// The container's class is the key the next resume uses to look up the OAuth result.
			startActivity(TwitterOAuthActivity.newIntent(getApplicationContext(), twitterOAthResultContainer));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		this.networkJobQueue.stop();
		this.bus.unregister(this);
		
		loginMemberController.onPause();
		registerMemberController.onPause();
	}
	
	@Subscribe
	public void onRegisterCompleteEvent(RegisterCompleteEvent event) {
		// appinfoResult supplies the member type posted below.
		GetAppInfoResult appinfoResult = this.appInfoStore.fetch();
		
		String message = null;
		boolean isLogin = false;
		// API types: 0 is registration, 1 is login, 4 is Twitter ID login. Types 1 and 4 set
		// isLogin. Any other type leaves the message null.
		switch(event.getApiType()) {
			case 0:
				// 新規登録完了メッセージを表示
				message = getString(R.string.message_register_complete);
				break;
			case 1:
				// ログイン完了メッセージ表示
				message = getString(R.string.message_login_complete);
				isLogin = true;
				break;
			case 4:
				// Twitter IDでのログイン完了メッセージ表示
				message = getString(R.string.message_login_complete);
				isLogin = true;
				break;
		}
		
		//GoogleAnalytics送信
		sendGAEventForTwitterRegistration();
		
		// The result is posted only when the store returns app info, and the member type comes
		// from its member info.
		if (this.appInfoStore.fetch() != null) {
			LoginMemberTypeResult loginMemberTypeResult = new LoginMemberTypeResult();
			loginMemberTypeResult.setMemberType(appinfoResult.getMemberInfo().getMemberType());
			loginMemberTypeResult.setIsLogin(isLogin);
			this.resultContainer.setResult(loginMemberTypeResult);
			resultManager.putResult(this.resultContainer);
		}
		
		// 完了メッセージ表示
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		finish();
	}
	
	@Subscribe
	public void onRegisterFailEvent(RegisterFailEvent event) {
		// API types other than 0, 1 and 4 are ignored, so no dialog appears and the activity stays
		// open.
		switch(event.getApiType()) {
			case 0:
				if (event.isToLogin()) {
					// 既にそのアカウントは登録済であるため、ログインAPIを実行
					loginMemberController.doLoginMemberByTwitterId();
				} else {
					// 新規登録失敗時のエラーダイアログ表示
					showRegisterFailDialog(event.getMessage());
				}
				break;
			case 1:
				// ログイン失敗時のエラーダイアログ表示
				showRegisterFailDialog(event.getMessage());
				break;
			case 4:
				// Twitter IDでのログイン失敗時のエラーダイアログ表示
				showRegisterFailDialog(event.getMessage());
				break;
		}
	}
	
	@Subscribe
	public void onFinishEvent(FinishEvent event) {
		finish();
	}
	
	/**
	 * 登録/ログイン失敗のダイアログ表示
	 */
	private void showRegisterFailDialog(String message) {
		// Set before the dialog is shown; it is reset only when a new activity instance is
		// created.
		this.isRegisterFailed = true;
		AlertDialogFragment dialog = new AlertDialogFragment();
		dialog.setMessage(message);
		dialog.setPositiveString(getString(R.string.dialog_close));
		// The FinishEvent handed to the dialog is the event type onFinishEvent finishes on.
		dialog.setPositiveEvent(new FinishEvent());
		dialog.show(getSupportFragmentManager(), "dialog");
	}
	
	/**
	 * Concrete subclass so the OAuth result can be looked up in ResultManager by its own class.
	 */
	public static class TwitterOAthResultContainer extends ResultContainer<TwitterOAuthActivity.TwitterOAthResult> {
		
	}
	
	/**
	 * Posted back to the caller on success: the member type from app info and whether the flow
	 * ended as a login rather than a registration.
	 */
	public static class LoginMemberTypeResult implements Serializable {
		/** 会員種別 */
		private MemberType memberType;
		
		/** ログインか否か */
		private boolean isLogin;

		/**
		 * @return the memberType
		 */
		public MemberType getMemberType() {
			return memberType;
		}

		/**
		 * @param memberType the memberType to set
		 */
		public void setMemberType(MemberType memberType) {
			this.memberType = memberType;
		}

		/**
		 * @return the isLogin
		 */
		public boolean getIsLogin() {
			return isLogin;
		}

		/**
		 * @param isLogin the isLogin to set
		 */
		public void setIsLogin(boolean isLogin) {
			this.isLogin = isLogin;
		}
	}
	
	/**
	 * Sent on every successful completion, registration and login alike, with an empty label and a
	 * value of 0.
	 */
	private void sendGAEventForTwitterRegistration() {

		IdolApplication.sendGAEvent(getApplicationContext(), 
				getApplicationContext().getString(R.string.ga_ca_twitter_registration), 
				getApplicationContext().getString(R.string.ga_ac_Click_registration), 
				"",
				0);
		
	}
}
