/*
 * An ApiError that holds only a message; its type marks a failed handover run.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * 引き継ぎ実行時に失敗した場合に発生する例外のエラー
 */
public class ExecHandingOverError extends ApiError {

    public ExecHandingOverError(String message) {
        super(message);
    }
}
