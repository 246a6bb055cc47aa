/*
 * Holds one message string for a processing-failure response, read through getMessage, null when
 * unset.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * 処理失敗エラーのレスポンス
 */
public class FailProcessErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    public String getMessage() {
        return message;
    }
}
