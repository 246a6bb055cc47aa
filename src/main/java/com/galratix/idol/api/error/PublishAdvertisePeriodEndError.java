/*
 * An ApiError that holds only a message; its type marks a notice whose publishing period has
 * ended.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * お知らせの掲載期間が終了している場合に発生する例外のエラー
 */
public class PublishAdvertisePeriodEndError extends ApiError {

    public PublishAdvertisePeriodEndError(String message) {
        super(message);
    }
}
