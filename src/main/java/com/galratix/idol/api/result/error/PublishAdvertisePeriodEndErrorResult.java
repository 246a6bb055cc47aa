/*
 * Holds the message for an ended advertise period, read-only, and null when the response lacks it.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * 広告の掲載期間終了エラーのレスポンス
 */
public class PublishAdvertisePeriodEndErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    public String getMessage() {
        return message;
    }
}
