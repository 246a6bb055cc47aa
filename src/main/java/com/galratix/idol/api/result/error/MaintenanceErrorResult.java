/*
 * Holds a maintenance response's message and a separate reason text; both are read-only through
 * getters and null when absent.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * システムメンテナンス(結果コード98)のレスポンス
 */
public class MaintenanceErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    /** メンテナンス理由 */
    private String reason;

    public String getMessage() {
        return message;
    }

    public String getReason() {
        return reason;
    }
}
