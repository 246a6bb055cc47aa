/*
 * An ApiError that holds only a message; its type marks a system error.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * システムエラーになった場合に発生する例外のエラー
 */
public class SystemError extends ApiError {

    public SystemError(String message) {
        super(message);
    }
}
