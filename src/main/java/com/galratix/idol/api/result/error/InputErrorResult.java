/*
 * Holds one message string for an input error, with no setter; it reads null until filled.
 */
package com.galratix.idol.api.result.error;

import java.io.Serializable;

/**
 * 入力エラー(結果コード90)のレスポンス
 */
public class InputErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    public String getMessage() {
        return message;
    }
}
