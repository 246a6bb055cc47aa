/*
 * Holds one read-only message for missing advertise info; getMessage returns null when it is
 * unset.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * 広告情報が存在しないエラーのレスポンス
 */
public class NotExistAdvertiseInfoErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    public String getMessage() {
        return message;
    }
}
