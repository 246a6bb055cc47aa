/*
 * An ApiError that holds only a message; its type marks a failed article-list fetch.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * 記事リスト取得に失敗した場合に発生する例外のエラー
 */
public class GetLoveArticleListError extends ApiError {

    public GetLoveArticleListError(String message) {
        super(message);
    }
}
