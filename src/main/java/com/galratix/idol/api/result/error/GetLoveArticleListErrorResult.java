/*
 * Holds one read-only message for a failed yelled-article list fetch; null when never set.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * エールした記事一覧取得エラーのレスポンス
 */
public class GetLoveArticleListErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    public String getMessage() {
        return message;
    }
}
