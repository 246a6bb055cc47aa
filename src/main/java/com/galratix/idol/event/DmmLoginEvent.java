/*
 * Carries an int code for the account-linking outcome; the constructor stores any int unchecked,
 * so values outside 0 to 3 also pass through to listeners.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * ＤＭＭアカウント連携時イベント
 */
public class DmmLoginEvent implements Serializable {

    public static final int TYPE_REGIST = 0;
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_COOPERATION = 2;
    public static final int TYPE_RESET_BOOT_LOGIN = 3;

    int eventType;

    public DmmLoginEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
