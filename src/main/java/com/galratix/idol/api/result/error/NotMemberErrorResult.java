/*
 * Holds the message of a missing-member error; there is no setter, and an unset message reads
 * null.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * 会員が存在しないエラーのレスポンス
 */
public class NotMemberErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    public String getMessage() {
        return message;
    }
}
