/*
 * An ApiError that holds only a message; its type marks a missing article.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * 記事が存在しない場合に発生する例外のエラー
 */
public class NotArticleError extends ApiError {

    public NotArticleError(String message) {
        super(message);
    }
}
