/*
 * Runs Twitter OAuth sign-in in two passes through onResume. With no verifier yet, a background
 * handler thread fetches the authorization URL, marks the activity to finish and opens the URL in
 * a browser. When the browser redirects back, onNewIntent reads the oauth_verifier query parameter
 * and clears the finish flag, so the next onResume exchanges the verifier for an access token
 * instead. On success the result container, if one was given, gets an "OK" action and is handed to
 * ResultManager. The verifier, finish flag and container survive recreation through the
 * saved-instance bundle.
 */
package com.galratix.idol.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.preferences.TwitterPreferences;
import com.galratix.idol.result.ResultContainer;
import com.galratix.idol.result.ResultManager;
import com.galratix.idol.sns.TwitterManager;
import com.galratix.idol.util.Logger;
import com.google.inject.Inject;

import java.io.Serializable;

import twitter4j.TwitterException;

public class TwitterOAuthActivity extends GuiceInjectedActivity {
	/** 設定名のKEY */
	public static String EXTRA_KEY_PREFERENCES_NAME = "PREFERENCES_NAME";
	/** 結果返却用のKEY */
	public static String EXTRA_KEY_TWITTER_OATH_RESULT = "TWITTER_OATH_RESULT";
	/** OAuthVerifier */
	private String oAuthVerifier;
	/** 再開時に終了するか */
	private boolean toBeFinished = false;
	/** TwitterAPIアクセスのハンドラー */
	private Handler twitterHandler;
	/** TwitterAPIアクセス用のスレッド */
	private HandlerThread thread;
	/** Twitterマネージャー */
	private TwitterManager manager;
	/** Twitterの戻り結果用のコンテナ */
	private ResultContainer<TwitterOAthResult> resultContainer;
	
	@Inject
	ResultManager resultManager;

	/**
	 * Twitter認証画面Activityのインテントを生成
	 * @param context コンテキスト
	 * @param resultContainer Twitter認証の結果値、nullの場合結果返却なし
	 */
	public static Intent newIntent(Context context, ResultContainer<TwitterOAthResult> resultContainer) {
		Intent intent = new Intent(context,TwitterOAuthActivity.class);
		intent.putExtra(EXTRA_KEY_TWITTER_OATH_RESULT,resultContainer);
		return intent;
	}
	
	/**
	 * Twitter認証画面Activityのインテントを生成
	 * @param context コンテキスト
	 * @param preferencesName 設定名
	 */
	public static Intent newIntent(Context context, String preferencesName) {
		Intent intent = new Intent(context,TwitterOAuthActivity.class);
		intent.putExtra(EXTRA_KEY_PREFERENCES_NAME,preferencesName);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A preferences name from the second newIntent selects named Twitter preferences; without
		// it the default TwitterPreferences constructor is used.
		String preferencesName = getIntent().getStringExtra(EXTRA_KEY_PREFERENCES_NAME);
		if (preferencesName != null) {
			manager = new TwitterManager(this, new TwitterPreferences(this, preferencesName));
		} else {
			manager = new TwitterManager(this, new TwitterPreferences(this));
		}
		// Null when started through the preferences-name newIntent, in which case no result is
		// posted.
		resultContainer = (ResultContainer<TwitterOAthResult>) getIntent().getSerializableExtra(EXTRA_KEY_TWITTER_OATH_RESULT);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Without these, a recreated activity would lose the verifier and begin authorization
		// again from the URL step.
		outState.putString("OAUTH_VERIFIER", oAuthVerifier);
		outState.putBoolean("TO_BE_FINISHED", toBeFinished);
		outState.putSerializable(EXTRA_KEY_TWITTER_OATH_RESULT, resultContainer);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		oAuthVerifier = savedInstanceState.getString("OAUTH_VERIFIER");
		toBeFinished = savedInstanceState.getBoolean("TO_BE_FINISHED");
		resultContainer = (ResultContainer<TwitterOAthResult>)savedInstanceState.getSerializable(EXTRA_KEY_TWITTER_OATH_RESULT);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		checkUri(uri);
	}

	/**
	 * URIからOAuthVerifierを取得
	 * @param uri URI
	 */
	private void checkUri(Uri uri) {
		if (uri != null) {
			// Only a redirect carrying oauth_verifier moves the flow on; a URI without it sets the
			// verifier to null and leaves the finish flag as it is.
			oAuthVerifier = uri.getQueryParameter("oauth_verifier");
			if(oAuthVerifier != null) {
				// 取得できたら終了せず、アクセストークン取得へ進む
				toBeFinished = false;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set once the browser is launched, so coming back here without a verifier ends the
		// activity instead of fetching a new URL.
		if (toBeFinished) {
			this.finish();
		} else {
			goTwitterLoginPage();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the background thread's looper on leaving the screen; goTwitterLoginPage creates a
		// new thread on each resume.
		if (thread != null) {
			thread.quit();
			thread = null;
		}
	}

	private void goTwitterLoginPage() {
		thread = new HandlerThread("twitter");
		thread.start();
		twitterHandler = new Handler(thread.getLooper());
		if (oAuthVerifier == null) {
			twitterHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						String url = manager.fetchOAuthAuthorizationURL();
						toBeFinished = true;
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (TwitterException e) {
						Logger.t(e);
						// Any failure fetching the URL ends the activity with no result posted.
						finish();
					}
				}
			});
		} else {
			twitterHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// The result is posted only if this token exchange does not throw.
						manager.fetchOAuthAccessToken(oAuthVerifier);
						if (resultContainer != null) {
							TwitterOAthResult result = new TwitterOAthResult();
							result.setAction("OK");
							resultContainer.setResult(result);
							resultManager.putResult(resultContainer);
						}
						finish();
					} catch (TwitterException e) {
						Logger.t(e);
						// TODO : 認証失敗時の処理
						finish();
					}
				}
			});
		}
	}
	
	/**
	 * Twitter認証結果
	 */
	public static class TwitterOAthResult implements Serializable {
		
		/** 認証処理の戻り値 */
		private String action;

		/**
		 * @return action 設定されている場合string
		 */
		public String getAction() {
			return action;
		}

		/**
		 * @param action 設定するaction
		 */
		public void setAction(String action) {
			this.action = action;
		}
	}
	

}
