package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 処理失敗時のイベント。The message is shown to the user.
 */
public class FailEvent implements Serializable {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
