/*
 * A static front for authentication state. Token fields are read from a private shared preferences
 * file, token and session work is delegated to model objects, and WebView cookies are set or
 * trimmed for the two store domains. getUserid reads the user ID claim from the stored ID token.
 * logout deletes the auth code and tokens, then rebuilds cookies so that only entries outside the
 * session-related keys remain.
 */
package com.galratix.lib.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.galratix.lib.auth.entity.Token;
import com.galratix.lib.auth.listener.LoginEventListener;
import com.galratix.lib.auth.listener.SessionEventListener;
import com.galratix.lib.auth.model.AuthCodeModel;
import com.galratix.lib.auth.model.SessionModel;
import com.galratix.lib.auth.model.TokenModel;
import com.galratix.lib.auth.util.L;
import com.galratix.lib.auth.util.StringUtils;
import com.galratix.lib.auth.util.network.ApiResultParser;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Auth内のトークンデータへアクセス可能なクラス<br>
 */
public class Auth {
	public static final String TAG = "Auth";
	/**
	 * ユーザIDキー
	 */
	public static final String USER_ID = "user_id";
	
	/**
	 * Name of the preferences file that every token getter here reads, opened in private mode.
	 */
	protected static final String NAME_SPACE = "dmmAuthSdk";
	
	/**
	 * コンテキストから共通プリファレンスオブジェクトを取得
	 * @param context
	 * @return プリファレンスオブジェクト
	 */
	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(NAME_SPACE, Context.MODE_PRIVATE);
	}
	
	/**
	 * アクセストークン(Access_token)を取得する
	 * 
	 * @param context
	 * @return アクセストークン(Access_token)
	 */
	public static String getAccessToken(Context context) {
		// Returns "" when no access token is stored; the other string getters use the same
		// default.
		return getPref(context).getString("spAccessToken", "");
	}
	/**
	 * トークンタイプ(Token_type)を取得する
	 * 
	 * @param context
	 * @return トークンタイプ
	 */
	public static String getTokenType(Context context) {
		return getPref(context).getString("spAccessTokenType", "");
	}
	/**
	 * トークンの有効期限(expire)を取得する
	 * 
	 * @param context
	 * @return トークンの有効期限。登録されていない場合はnull
	 */
	public static Integer getTokenExpire(Context context) {
		// Integer.MIN_VALUE is the "absent" marker, so a stored value of exactly MIN_VALUE also
		// reads as null.
		int result = getPref(context).getInt("spAccessTokenExpire", Integer.MIN_VALUE);
		return (result != Integer.MIN_VALUE) ? result : null;
	}
	/**
	 * スコープ(Scope)を取得する
	 * 
	 * @param context
	 * @return スコープ
	 */
	public static String getTokenScope(Context context) {
		return getPref(context).getString("spAccessTokenScope", "");
	}
	/**
	 * リフレッシュートークン(refresh_token)を取得する<br>
	 * アクセストークンをリフレッシュする場合に利用するトークン
	 * 
	 * @param context
	 * @return リフレッシュートークン
	 */
	public static String getRefreshToken(Context context) {
		return getPref(context).getString("spRefreshToken", "");
	}
	/**
	 * ID トークン(JWT)を取得する
	 * 
	 * @param context
	 * @return ID トークン(JWT)<br>
	 */
	public static String getRowIdToken(Context context) {
		return getPref(context).getString("spIdToken", "");
	}
	/**
	 * ユーザIDを取得する<br>
	 * （※追加したClaims情報をもとに取得する）
	 * 
	 * @param context
	 * @return ユーザーID
	 */
	public static String getUserid(Context context) {
		// Returns null when there is no ID token, the user_id claim when the payload parses, and
		// "" when JSON parsing fails. A missing claim also lands in the "" case, because getString
		// throws JSONException.
		String idToken = getRowIdToken(context);
		if(!StringUtils.isEmpty(idToken)){
		    String payload = ApiResultParser.getClaimsFromJWT(idToken);
			JSONObject payloadJson;
			try {
				payloadJson = new JSONObject(payload);
				return payloadJson.getString(Auth.USER_ID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			return null;
		}
		
		return "";
	}
	
	/**
	 * アクセストークンを取得する
	 * 
	 * @param context
	 * @param listener
	 * @param authCode
	 */
	public static void tokenPublish(Context context, LoginEventListener listener, String authCode) {
		TokenModel tokenModel = new TokenModel(context);
		tokenModel.publishToken(authCode, listener);
		return;
	}
	
	/**
	 * アクセストークンをリフレッシュする
	 * 
	 * @param context
	 * @param listener
	 */
	public static void tokenRefresh(Context context, LoginEventListener listener) {
		TokenModel tokenModel = new TokenModel(context);
		tokenModel.refreshAccessToken(listener);
		return;
	}
	
	/**
	 * セッションIDを発行する
	 * 
	 * @param context
	 * @param listener
	 */
	public static void sessionPublish(Context context, SessionEventListener listener) {
		SessionModel sessionModel = new SessionModel(context, listener);
		sessionModel.publishDmmSessionId();
		return;
	}
	
	/**
	 * ドメインでのcookieを更新する
	 * @param context
	 */
	public static void setCookie(Context context) {
		// The session model supplies the secure ID used in both cookie templates.
		SessionModel model = new SessionModel(context);
		
		// createInstance must run before the CookieSyncManager.getInstance() call further down.
		CookieSyncManager.createInstance(context).startSync();
		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);
		
		// The same secure ID is written for both store URLs using the Define format templates.
		cm.setCookie(Define.COOKIE_URL_COM
				, String.format(Define.COOKIE_COM, model.getSecureId()));
		cm.setCookie(Define.COOKIE_URL_JP
				, String.format(Define.COOKIE_JP, model.getSecureId()));
		
		CookieSyncManager.getInstance().sync();
		
		return;
	}
	
	/**
	 * WebViewに設定する追加Headerを返す
	 * @param context
	 * @return
	 */
	public static Map<String, String> getWebViewHeader (Context context) {
		SessionModel model = new SessionModel(context);
		
		// cookie 設定
		setCookie(context);
		
		Map<String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put(Define.HEADER_UNIQUE_ID, model.getUniqueId());
		
		return extraHeaders;
	}
	
	/**
	 * ログ出力（開発用機能）<br>
	 * ※logCatにトークン一式を出力する。
	 * @param context
	 */
	public static void exportTokenLog(Context context) {
		TokenModel model = new TokenModel(context);
		Token t = model.getToken();
		
		L.d(TAG,String.format("アクセストークン: %s",t.getAccessToken()));
		L.d(TAG,String.format("リフレッシュトークン: %s",t.getRefreshToken()));
		L.d(TAG,String.format("IDトークン(JWT): %s",t.getRowIdToken()));
		L.d(TAG,String.format("スコープ: %s",t.getScope()));
		L.d(TAG,String.format("タイプ: %s",t.getTokenType()));
		
		// The expiry is in seconds and K is 1000, so an expiry of 3600 becomes 3,600,000 ms.
		long time = Long.parseLong(String.valueOf(t.getExpire())) * Define.K;
		Date date = new Date(time);
		L.d(TAG,String.format("トークン有効期限: %s",date.toString()));
	}
	
	/**
	 * ログイン判定<br>
	 * ※SDKからログイン状態の判定を行う
	 * @param context
	 * @return true: ログイン済み / false: 未ログイン
	 */
	public static boolean isLogin(Context context) {
		TokenModel tokenModel = new TokenModel(context);
		// The user counts as logged in exactly when the stored access token is non-empty.
		return !"".equals(tokenModel.getAccessToken());
	}
	
	/**
	 * ログアウト<br>
	 * ※SDK内に保存した認可コード・トークンを削除する
	 * @param context
	 */
	public static void logout(Context context) {
		AuthCodeModel authModel = new AuthCodeModel(context);
		authModel.delete();
		
		TokenModel tokenModel = new TokenModel(context);
		tokenModel.delete();
		
		// cookie クリア
		CookieSyncManager.createInstance(context).startSync();
		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);
		// Expired cookies are removed before the snapshot below, so only live cookies are carried
		// over.
		cm.removeExpiredCookie();
		CookieSyncManager.getInstance().sync();
		
		// Both cookie strings must be read before removeAllCookie, because they are the only
		// record used to restore cookies afterwards.
		String comCookies = cm.getCookie(Define.COOKIE_URL_COM);
		String jpCookies = cm.getCookie(Define.COOKIE_URL_JP);
		
		cm.removeAllCookie();
		CookieSyncManager.getInstance().sync();
		
		// Rebuilds each domain from its own snapshot: the global-store string goes to the global
		// domain and the local-store string to the local domain.
		renewalCookie(comCookies, false);
		renewalCookie(jpCookies, true);
		
		L.d("- ログアウト完了");
		
		return;
	}
	
	/**
	 * 不要なcookieを削除、必要なcookieを更新
	 * @param cookie
	 * @param isJapan
	 */
	private static void renewalCookie(String cookie, boolean isJapan) {
		// A null or empty snapshot means there is nothing to restore.
		if (null == cookie) return;
		// cookie がなければ何もしない
		if (("").equals(cookie)) return;
		
		// Entries keep the leading space from the "; " separator. Example: "secid=a; lang=x" skips
		// "secid=a" and re-sets " lang=x".
		String[] cookies = cookie.split(";");
		for (String cookieEntry : cookies) {
			// secid, althash, has_althash, INT_SESID は削除
			if (cookieEntry.contains(Define.COOKIE_SEC_ID)
					|| cookieEntry.contains(Define.COOKIE_ALT_HASH)
					|| cookieEntry.contains(Define.COOKIE_HAS_ALT_HASH)
					|| cookieEntry.contains(Define.COOKIE_INT_SESSION_ID)) {
				continue;
			}
			// その他のものは再設定
			if (isJapan) {
				CookieManager.getInstance().setCookie(Define.COOKIE_DOMAIN_JP, cookieEntry);
			}else {
				CookieManager.getInstance().setCookie(Define.COOKIE_DOMAIN_COM, cookieEntry);
			}
			
			// Syncs after each re-set entry rather than once at the end.
			CookieSyncManager.getInstance().sync();
		}
	}
}
