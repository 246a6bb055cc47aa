/*
 * Holds one message string for a ranking-event error; getMessage returns null when it was unset.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * ランキングイベントエラーのレスポンス
 */
public class RankingEventErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    public String getMessage() {
        return message;
    }
}
