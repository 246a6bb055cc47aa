/*
 * Holds the message of a failed news-detail fetch; getMessage yields null when it is unset.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * お知らせ詳細取得エラーのレスポンス
 */
public class GetNewsDetailErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    public String getMessage() {
        return message;
    }
}
