/*
 * Holds the message of an already-registered or login-failure error, read-only, null when unset.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * 登録済み・ログイン失敗などの会員エラーのレスポンス
 */
public class RegisteredErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    public String getMessage() {
        return message;
    }
}
