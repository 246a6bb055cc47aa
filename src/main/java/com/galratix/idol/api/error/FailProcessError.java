/*
 * An ApiError that holds only a message; its type marks a failed process.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * 処理失敗時に発生する例外のエラー
 */
public class FailProcessError extends ApiError {
    public FailProcessError(String message) {
        super(message);
    }
}
