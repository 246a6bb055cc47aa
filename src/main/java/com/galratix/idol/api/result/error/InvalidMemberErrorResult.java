/*
 * Holds the message of an invalid-member error, read-only through getMessage, and null when unset.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * 無効な会員エラーのレスポンス
 */
public class InvalidMemberErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    public String getMessage() {
        return message;
    }
}
