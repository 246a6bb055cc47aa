/*
 * Describes a failed request: the SDK error number, a message, and, for API errors, the API's code
 * looked up as an HttpApiError.
 */
package com.galratix.lib.auth.util.network;

/**
 * 通信エラー情報<br>
 * errorCodeはSDK内の番号（10000: オフライン、10001: 接続失敗、10002: 未定義、10003: タイムアウト、
 * 10004: JSON解析失敗、10005: APIエラー）。APIエラーの場合はAPIが返したコードを{@link HttpApiError}で保持する。
 */
public class HttpError {

	private int errorCode;

	private String message;

	/** APIが返したエラー（既知のコードでない場合はnull） */
	private HttpApiError apiError;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public HttpApiError getApiError() {
		return apiError;
	}

	/**
	 * @param code APIのエラーコード（例: "E210006"）
	 */
	public void setApiError(String code) {
		// A null code clears apiError without calling HttpApiError.getError.
		this.apiError = (code == null) ? null : HttpApiError.getError(code);
	}
}
