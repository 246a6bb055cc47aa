/*
 * Builds the URLs the auth flow needs: the token API base for the environment saved in Settings,
 * and the login and register pages for the two stores with the client ID added. It also checks
 * whether the launching intent is the configured redirect, and extracts the auth code from that
 * URL, deduplicating it against the last saved code. onHost applies a host override to the token
 * and login URLs but not to the register URLs.
 */
package com.galratix.lib.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.galratix.lib.auth.model.AuthCodeModel;
import com.galratix.lib.auth.util.StringUtils;

/**
 * Auth内の各種URLへアクセス可能なクラス<br>
 */
public class Urls {
	private static final String TAG = "Urls";
	
	/**
	 * 発行先API: リリースENV
	 */
	public static final String GET_TOKEN_RELEASE = "https://api.auth-gateway.example/connect/v1/";
	/**
	 * 発行先API: ステージングENV
	 */
	public static final String GET_TOKEN_STAGING = "https://stg.gateway.store-global.example/connect/v1/";
	/**
	 * 発行先API: 開発ENV
	 */
	public static final String GET_TOKEN_DEVELOP = "https://dev.gateway.store-global.example/connect/v1/";
	
	/**
	 * ログイン画面URL(com)
	 */
	public static final String LOGIN_COM = "https://www.store-global.example/my/-/authorize/?response_type=code&client_id=%s";
	/**
	 * ログイン画面URL(co.jp)
	 */
	public static final String LOGIN_JP = "https://www.store-local.example/my/-/authorize/?response_type=code&client_id=%s";
	/**
	 * 会員登録URL
	 */
	private static final String REGISTER_COM = "https://www.store-global.example/my/-/register/";
	
	/**
	 * 会員登録URL
	 */
	private static final String REGISTER_JP = "https://www.store-local.example/my/-/register/";
	
	/**
	 * システムプロパティ idol.auth.url（例: http://127.0.0.1:8080）がある場合、URLのスキームとホストをその値に置き換える
	 */
	private static String onHost(String url) {
		String host = System.getProperty("idol.auth.url");
		return (host == null) ? url : url.replaceFirst("^https?://[^/]+", host);
	}

	/**
	 * 環境に応じたトークンAPIのURLを返却する<br>
	 * （トークン発行、リフレッシュ、ID トークンでの認証）
	 * @param context
	 * @return
	 */
	public static String getTokenUrl (Context context) {
		String url = null;
		
		int env = Settings.getEnv(context);
		// Unknown values fall back to release; Settings.getEnv already maps an unset value to 0.
		switch (env) {
		case Settings.ENV_RELEASE:
			url = Urls.GET_TOKEN_RELEASE;
			break;
		case Settings.ENV_STAGING:
			url = Urls.GET_TOKEN_STAGING;
			break;
		case Settings.ENV_DEVELOP:
			url = Urls.GET_TOKEN_DEVELOP;
			break;
		default:
			url = Urls.GET_TOKEN_RELEASE;
			break;
		}
		url = onHost(url);
		Log.d(TAG, url);
		return url;
	}
	
	/**
	 * {@link Activity#startActivity(Intent)}にて、遷移するURI（ログイン画面）を返す
	 * @param context
	 * @param com
	 * @return
	 */
	public static String getDefaultLoginUrl (Context context, boolean com) {
		String result = "";
		
		if (com) {
			// The client ID is substituted into the query string; the result then goes through
			// onHost.
			result = String.format(LOGIN_COM, Settings.getClientId(context)).toString();
		}else {
			result = String.format(LOGIN_JP, Settings.getClientId(context)).toString();
		}
		return onHost(result);
	}
	
	/**
	 * 会員登録URL<br>
	 * 
	 * @param context
	 * @param com
	 * @return
	 */
	public static String getDefaultRegisterUrl (Context context, boolean com) {
		String result = "";
		
		if (com) {
			result = String.format("%s?client_id=%s", REGISTER_COM, Settings.getClientId(context));
		}else {
			result = String.format("%s?client_id=%s", REGISTER_JP, Settings.getClientId(context));
		}
		// No host override is applied to register URLs.
		return result;
	}
	
	/**
	 * URIスキーマリンクかどうか判定<br>
	 * ※ログイン画面で認証完了した際に検知、認可コードの保存で必要となる判定
	 * @param activity アクティビティ
	 * @return URIスキーマリンクかどうか
	 */
	public static boolean isRedirectUriSchemeLink (Activity activity) {
		// Each early return means the activity was not opened through a VIEW intent carrying a
		// URI.
		if (null == activity) {
			return false;
		}
		
		Intent intent = activity.getIntent();
		if (null == intent) {
			return false;
		}

		String action = intent.getAction();
		Uri uri = intent.getData();

		// スキーマリンクではない場合
		if (!Intent.ACTION_VIEW.equals(action)) { 
			return false; 
		}
		
		// Uriが無い場合
		if (null == uri) {
			return false;
		}
		
		// リダイレクトURIを取得し、設定したものか判定する
		String redirectU = Settings.getRedirectUrl(activity);
		
		// A prefix match, so a redirect that carries query parameters after the configured URI
		// still matches.
		return uri.toString().startsWith(redirectU);
	}
	
	/**
	 * AccessTokenを出す際に必要なauthcodeを以下ロジックで取得
	 * 毎回前回保存したものと比較して同じであれば新しいauthcodeを呼ばないようにする
	 * @param context
	 * @param url
	 * @return authcode
	 */
	public static String getAuthCode(Context context, String url) {
		AuthCodeModel authModel = new AuthCodeModel(context);
		String authCode = "";
		
		// urlから認可コード取得
		authCode = authModel.getFromUrl(Uri.parse(url));
		// If the URL has no code, nothing is saved and "" is returned.
		if (StringUtils.isBlank(authCode)) {
			return "";
		}
		// 前回保存した認可コードを取得
		String prevAuthCode = authModel.getFromSharedPreference();
		
		// 以前の認可コードがない -> 新しい認可コードを保存
		if(StringUtils.isBlank(prevAuthCode)) {
			// Returns whatever save returns for the newly stored code.
			return authModel.save(authCode);
		}
		// 認可コードが一致する = ログイン画面で認証が完了していない
		else if (prevAuthCode.equals(authCode)) {
			// A code equal to the last saved one is treated as already used, so "" is returned.
			return "";
		}
		else {
			return authModel.save(authCode);
		}
	}
	
}
