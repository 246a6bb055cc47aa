/*
 * An ApiError whose message is the given message followed directly by the reason, with no
 * separator; the reason is also kept in its own field.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * メンテナンス中の場合に発生する例外のエラー
 */
public class MaintenanceError extends ApiError {

    /**
     * メンテナンス理由
     */
    private String reason;

    public MaintenanceError(String message, String reason) {
        super(message + reason);
        this.reason = reason;
    }
}
