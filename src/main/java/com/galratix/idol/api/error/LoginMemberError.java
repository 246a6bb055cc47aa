/*
 * An ApiError that holds only a message; its type marks an already logged-in member.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * ログイン済みの場合に発生する例外のエラー
 */
public class LoginMemberError extends ApiError {

    public LoginMemberError(String message) {
        super(message);
    }
}
