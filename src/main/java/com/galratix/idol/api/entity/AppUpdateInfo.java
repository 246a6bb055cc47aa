/*
 * Holds the latest version, distribution URL and message for an app update notice; its fields are
 * only read through getters.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

/**
 * アプリ更新情報
 */
public class AppUpdateInfo implements Serializable {

	/** 最新アプリバージョン */
	private String appVersion;

	/** アプリ配布URL */
	private String appUrl;

	/** 更新案内メッセージ */
	private String message;

	public String getAppVersion() {
		return appVersion;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public String getMessage() {
		return message;
	}
}
