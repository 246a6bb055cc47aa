package com.galratix.lib.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * Auth内の設定値へアクセス可能なクラス<br>
 * ＜利用手順＞<br>
 * 　①Application#onCreate()内で{@link #initialize(Context,String,String,String,int)}を呼び出す<br>
 * 　　　&nbsp;&nbsp;&nbsp;　&nbsp;※ 一度登録した情報は、自動的にアプリ内に保持されるため<br>
 * 　　　&nbsp;&nbsp;&nbsp;　&nbsp;　再度`initialize`を呼び出す必要はありません<br>
 */
public class Settings {
	/**
	 * リリース環境
	 */
	public final static int ENV_RELEASE = 0;
	/**
	 * ステージング環境
	 */
	public final static int ENV_STAGING = 1;
	/**
	 * develop環境
	 */
	public final static int ENV_DEVELOP = 2;
	
	/**
	 * Set by initialize, or lazily by the getters when initialize has not yet run in this process.
	 */
	private static SharedPreferences pref;
	
	protected static final String NAME_SPACE = "dmmAuthSdkSettings";
	
	/**
	 * SDK内の設定値を初期化する<br>
	 * @param context
	 * @param redirectUri
	 * @param clientId
	 * @param clientSecret
	 * @param flag 環境設定 ENV_RELEASE = リリース env / ENV_STAGING = ステージング env / ENV_DEVELOP = 開発 env
	 */
	public static void initialize(Context context, String redirectUri, String clientId, String clientSecret, int flag) {
		pref = context.getSharedPreferences(NAME_SPACE, Context.MODE_PRIVATE);
		
		// Each savePref commits synchronously, so this blocks the calling thread for four writes.
		savePref("spEnvironmentSwitch", flag);
		savePref("spClientID", clientId);
		savePref("spClientSecret", clientSecret);
		savePref("spRedirectUrl", redirectUri);
	}
	
	/**
	 * プリファレンス値を保存する<br>
	 * @param key
	 * @param value
	 * @return
	 */
	private static boolean savePref(String key, String value) {
		SharedPreferences.Editor e = pref.edit();
		e.putString(key, value);
		return e.commit();
	}
	
	/**
	 * プリファレンス値を保存する<br>
	 * @param key
	 * @param value
	 * @return
	 */
	private static boolean savePref(String key, int value) {
		SharedPreferences.Editor e = pref.edit();
		e.putInt(key, value);
		return e.commit();
	}
	
	/**
	 * 共通プリファレンスから指定のキーに合致する値を取得する<br>
	 * 値が存在しない場合は""を返す
	 * @param key
	 * @return
	 */
	private static String getPrefValue(Context context, String key) {
		if (null == pref) {
			pref = context.getSharedPreferences(NAME_SPACE, Context.MODE_PRIVATE);
		}
		
		// A missing key reads as "", so an unset client ID produces URLs with an empty client_id.
		String _value = pref.getString(key, "");
		if (_value.equals("")) {
			return "";
		}
		
		return _value;
	}
	
	/**
	 * 共通プリファレンスから指定のキーに合致する値を取得する(Int)<br>
	 * @param key
	 * @return
	 */
	private static int getPrefValueInt(Context context, String key) {
		if (null == pref) {
			pref = context.getSharedPreferences(NAME_SPACE, Context.MODE_PRIVATE);
		}
		
		// -1 marks an unset key, and any negative value maps to ENV_RELEASE.
		int _value = pref.getInt(key, -1);
		if (_value < 0) {
			return 0; // 未設定の場合はリリース環境にしておく
		}
		
		return _value;
	}
	
	// ---- public
	
	/**
	 * 環境取得<br>
	 * 0=リリースenv / 1=ステージングenv / 2=開発env
	 * @param context
	 * @return
	 */
	public static int getEnv(Context context) {
		return getPrefValueInt(context, "spEnvironmentSwitch");
	}
	
	/**
	 * `client_id:client_secret`のkey/value情報をBase64でエンコードして結合した文字列を返す<br>
	 * @param context
	 * @return String
	 */
	public static String getClientInfo(Context context) {
		// NO_WRAP keeps a newline out of the result, which is meant for use as a single value,
		// e.g. "a:b" encodes to "YTpi". getBytes uses the platform default charset.
		String text = getClientId(context) + ":" + getClientSecret(context);
		return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
	}
	
	/**
	 * `client_id`を取得する<br>
	 * @param context
	 * @return String
	 */
	public static String getClientId(Context context) {
		return getPrefValue(context, "spClientID");
	}
	
	/**
	 * `client_secret`を取得する<br>
	 * @param context
	 * @return String
	 */
	public static String getClientSecret(Context context) {
		return getPrefValue(context, "spClientSecret");
	}
	
	/**
	 * `redirect_url`を取得する<br>
	 * @param context
	 * @return String
	 */
	public static String getRedirectUrl(Context context) {
		return getPrefValue(context, "spRedirectUrl");
	}
	
	/**
	 * 開発判定を行う<br>
	 * 0 = false / 1,2 = true
	 * @param context
	 * @return
	 */
	public static boolean isDevelop(Context context) {
		// Any value other than 0, including unknown ones, counts as development.
		int env = getEnv(context);
		return env != ENV_RELEASE;
	}
}
