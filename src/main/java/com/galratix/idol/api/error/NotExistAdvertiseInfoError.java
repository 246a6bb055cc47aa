/*
 * An ApiError that holds only a message; its type marks the absence of any valid notice.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * 有効なお知らせが存在しない場合に発生する例外のエラー
 */
public class NotExistAdvertiseInfoError extends ApiError {

    public NotExistAdvertiseInfoError(String message) {
        super(message);
    }
}
