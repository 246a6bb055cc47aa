/*
 * An ApiError that holds only a message; its type marks invalid input.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * 入力値不正の場合に発生する例外のエラー
 */
public class InputError extends ApiError {

    public InputError(String message) {
        super(message);
    }
}
