/*
 * Holds the message for a missing article, read through getMessage; null when never filled.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * 記事が存在しないエラーのレスポンス
 */
public class NotArticleErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    public String getMessage() {
        return message;
    }
}
