/*
 * An ApiError that holds only a message; its type marks a failed news-detail fetch.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * お知らせ詳細取得に失敗した場合に発生する例外のエラー
 */
public class GetNewsDetailError extends ApiError {

    public GetNewsDetailError(String message) {
        super(message);
    }
}
