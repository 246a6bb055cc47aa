/*
 * Holds one message string for a system error, read-only with no setter, and null when unset.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * システムエラー(結果コード99)のレスポンス
 */
public class SystemErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    public String getMessage() {
        return message;
    }
}
