/*
 * Base result of an API call: the success flag is false and the error code and message are null
 * until a parser sets them. Subclasses such as Token add their own fields.
 */
package com.galratix.lib.auth.util.network;

/**
 * APIの結果Entityの基底クラス<br>
 * パーサーが成否とエラー情報を設定し、{@link HttpRequestConnect}が成否で通知先を分ける。
 */
public class ApiEntity {

	/** APIが成功したか否か */
	private boolean success;

	/** 失敗時のエラーコード（例: E210006） */
	private String errorCode;

	/** 失敗時のエラー理由 */
	private String errorMessage;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
