/*
 * Holds the message of an error that needs a reset boot; getMessage returns null when unset.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * 再起動が必要なエラーのレスポンス
 */
public class ResetBootErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    public String getMessage() {
        return message;
    }
}
