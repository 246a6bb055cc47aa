/*
 * An ApiError that holds only a message; its type marks an invalid member.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * 無効な会員の場合に発生する例外のエラー
 */
public class InvalidMemberError extends ApiError {

    public InvalidMemberError(String message) {
        super(message);
    }
}
