/*
 * An ApiError that holds only a message; its type marks a ranking event in progress.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * ランキングイベント中の場合に発生する例外のエラー
 */
public class RankingEventError extends ApiError {

    public RankingEventError(String message) {
        super(message);
    }
}
