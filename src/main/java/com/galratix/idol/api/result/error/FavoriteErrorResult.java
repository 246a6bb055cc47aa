/*
 * Holds the message of a favorite-registration error; getMessage returns null if it was never
 * filled.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * お気に入り登録エラーのレスポンス
 */
public class FavoriteErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    public String getMessage() {
        return message;
    }
}
