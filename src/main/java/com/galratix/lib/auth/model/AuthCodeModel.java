/*
 * Stores, reads and removes the authorization code in the preferences file that Model opens, and
 * pulls a code out of a URL's query parameter named by Keys.AUTH_CODE_URL.
 */
package com.galratix.lib.auth.model;

import android.content.Context;
import android.net.Uri;

import com.galratix.lib.auth.util.L;
import com.galratix.lib.auth.util.StringUtils;

/**
 * 認可コード保持モデル
 */
public class AuthCodeModel extends Model {

	private static final String TAG = "AuthCodeModel";

	public AuthCodeModel(Context context) {
		super(context);
	}

	/**
	 * 統合認可コードを保存する
	 * @param authCode 統合認可コード
	 * @return 統合認可コード
	 */
	public String save(String authCode) {
		// The argument is returned as given whatever the commit result, so a caller can store the
		// code and use it in one expression.
		savePref(Keys.AUTH_CODE, authCode);
		return authCode;
	}

	/**
	 * URLから統合認可コードを取得する
	 * @param uri URIオブジェクト
	 * @return 統合認可コード
	 */
	public String getFromUrl(Uri uri) {
		final String value = uri.getQueryParameter(Keys.AUTH_CODE_URL);
		// A missing parameter and a blank parameter both come back as an empty string, never null.
		if (StringUtils.isBlank(value)) {
			return "";
		}
		return value;
	}

	/**
	 * SharedPreferenceから統合認可コードを取得する
	 * @return 保存されている統合認可コード（ない場合は空文字）
	 */
	public String getFromSharedPreference() {
		return getPref().getString(Keys.AUTH_CODE, "");
	}

	/**
	 * 統合認可コードを削除する
	 */
	public void delete() {
		if (super.deletePref(Keys.AUTH_CODE)) {
			L.d(TAG, "認可コードを削除しました");
		}
	}

}
