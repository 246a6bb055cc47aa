/*
 * An ApiError that holds only a message; its type marks that the app must return to first-launch
 * state.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * アプリを初回起動にする場合に発生する例外のエラー
 */
public class ResetBootError extends ApiError {

    public ResetBootError(String message) {
        super(message);
    }
}
