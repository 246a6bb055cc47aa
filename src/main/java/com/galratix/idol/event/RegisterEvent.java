/*
 * Carries an apiType code that is set after construction through setApiType and defaults to 0.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 新規ユーザ登録のイベント
 */
public class RegisterEvent implements Serializable {

    /**
     * These codes differ from RegisterCompleteEvent's: RESET_BOOT_LOGIN is 2 here but 4 there, so
     * a code from one class does not mean the same in the other.
     */
    public static final int REGIST = 0;
    public static final int LOGIN = 1;
    public static final int RESET_BOOT_LOGIN = 2;

    int apiType;

    public int getApiType() {
        return apiType;
    }

    public void setApiType(int apiType) {
        this.apiType = apiType;
    }
}
