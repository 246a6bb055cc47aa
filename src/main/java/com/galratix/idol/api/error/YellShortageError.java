/*
 * An ApiError raised when held yells are too few to send. It wraps the cause together with the
 * PutLoveResult, which handlers read through getPutLoveResult.
 */
package com.galratix.idol.api.error;

import com.galratix.idol.api.result.timeline.PutLoveResult;

import jp.co.belsatro.commons.api.ApiError;

/**
 * エール送付に必要な所持エールが足りない場合に発生するエラー
 */
public class YellShortageError extends ApiError {

    private PutLoveResult putLoveResult;

    public YellShortageError(Throwable cause, PutLoveResult putLoveResult) {
        super(cause);

        this.putLoveResult = putLoveResult;
    }

    public PutLoveResult getPutLoveResult() {
        return putLoveResult;
    }
}
