/*
 * An ApiError that holds only a message; its type marks a failed favorite add.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * お気に入り追加に失敗した場合に発生する例外のエラー
 */
public class FavoriteError extends ApiError {

    public FavoriteError(String message) {
        super(message);
    }
}
