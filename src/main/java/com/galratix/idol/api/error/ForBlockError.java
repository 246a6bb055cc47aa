/*
 * An ApiError that holds only a message; its type marks a blocked access.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * アクセス拒否の場合に発生する例外のエラー
 */
public class ForBlockError extends ApiError {

    public ForBlockError(String message) {
        super(message);
    }
}
