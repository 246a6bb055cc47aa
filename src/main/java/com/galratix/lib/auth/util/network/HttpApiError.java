/*
 * Maps API error codes to fixed user-facing messages. Each constant's name equals its code string,
 * so a code read from a response can be turned back into a constant by name through getError.
 * getError returns null instead of throwing when no constant matches. Every message begins with
 * its own code, so the text can be shown as it is.
 */
package com.galratix.lib.auth.util.network;

/**
 * HTTP API Error.
 *
 */
public enum HttpApiError {

	// システムエラー
	E999999("E999999", "E999999　未知のエラーが発生しました。インターネットとの接続をチェックしてください。"),

	// システムエラー
	E210001("E210001", "E210001　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E210002("E210002", "E210002　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// アカウント利用停止中
	E210004("E210004", "E210004　アカウントは利用停止中て\u3099す。再びログインするにはパスワードの再設定が必要となります。"),

	// アカウント不正利用の可能性
	E210005("E210005", "E210005　アカウントは不正に利用された可能性か\u3099あります。再びログインするにはパスワードの再設定が必要となります。下記ボタンから再設定を行ってください。"),

	// ユーザーIDまたはパスワードが正しくありません。
	E210006("E210006", "E210006　ユーザーIDまたはパスワードが正しくありません。"),

	// システムエラー
	E210007("E210007", "E210007　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E210008("E210008", "E210008　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E210009("E210009", "E210009　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E210010("E210010", "E210010　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E210011("E210011", "E210011　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E210012("E210012", "E210012　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E210013("E210013", "E210013　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E210017("E210017", "E210017　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E210018("E210018", "E210018　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E210019("E210019", "E210019　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E100000("E100000", "E100000　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E100011("E100011", "E100011　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E100021("E100021", "E100021　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E100031("E100031", "E100031　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E100041("E100041", "E100041　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E100050("E100050", "E100050　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// システムエラー
	E100060("E100060", "E100060　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、DMM.comサポートセンターまでご連絡ください。"),

	// ネットワークに接続できませんでした。
	E800000("E800000", "E800000 ネットワークに接続できませんでした。"),

	// 会員登録済みです。
	E800001("E800001", "E800001 会員登録済みです。");

	/**
	 * Equal to the constant's name for every entry, which is what lets getError find a constant
	 * from a code string.
	 */
	private final String errorCode;
	/**
	 * Shown text, prefixed with the code and then a separator.
	 */
	private final String errorMessage;

	private HttpApiError(String errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	/**
	 * Matches the exact, case-sensitive constant name: "E210006" gives E210006, while "e210006" or
	 * "E210003" gives null, so callers must check the result for null. A null name makes
	 * Enum.valueOf throw NullPointerException, which the catch below does not handle.
	 */
	public static HttpApiError getError(String name) {
		HttpApiError error = null;
		try {
			error = Enum.valueOf(HttpApiError.class, name);
		} catch (IllegalArgumentException e) {
			// Enum.valueOf throws IllegalArgumentException for a name with no constant, and
			// turning that into null reports an unknown code without an exception.
			error = null;
		}
		return error;
	}
}
