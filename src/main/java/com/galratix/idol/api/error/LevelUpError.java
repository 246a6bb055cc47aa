/*
 * An ApiError that wraps a cause together with the PutLoveResult of the love send that led to a
 * level-up. Handlers can still read that result through getPutLoveResult.
 */
package com.galratix.idol.api.error;

import com.galratix.idol.api.result.timeline.PutLoveResult;

import jp.co.belsatro.commons.api.ApiError;

/**
 * エールを送った結果、レベルアップした場合に発生するエラー。
 */
public class LevelUpError extends ApiError {

    /**
     * エール送付結果情報
     */
    private PutLoveResult putLoveResult;

    public LevelUpError(Throwable cause, PutLoveResult putLoveResult) {
        super(cause);

        this.putLoveResult = putLoveResult;
    }

    public PutLoveResult getPutLoveResult() {
        return putLoveResult;
    }
}
