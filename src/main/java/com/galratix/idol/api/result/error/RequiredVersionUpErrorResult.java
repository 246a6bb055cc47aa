/*
 * Holds a version-up-required message and the app distribution URL, each read-only and null when
 * the response lacks it.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * バージョンアップ必須(結果コード97)のレスポンス
 */
public class RequiredVersionUpErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    /** アプリ配布URL */
    private String appUrl;

    public String getMessage() {
        return message;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
