/*
 * An ApiError that holds only a message; its type marks an already registered member.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * 登録済み会員の場合に発生する例外のエラー
 */
public class RegisteredMemberError extends ApiError {

    public RegisteredMemberError(String message) {
        super(message);
    }
}
