/*
 * An ApiError that holds only a message; its type marks that the user is not a member.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * 会員でない場合に発生する例外のエラー
 */
public class NotMemberError extends ApiError {
    public NotMemberError(String message) {
        super(message);
    }
}
