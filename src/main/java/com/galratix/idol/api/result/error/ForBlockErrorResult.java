/*
 * Holds the message shown for a blocked member's page, read-only, and null when unset.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * ブロックされている会員のページを開いた時のエラーのレスポンス
 */
public class ForBlockErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    public String getMessage() {
        return message;
    }
}
