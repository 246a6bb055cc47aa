/*
 * Carries which account operation finished, as an apiType code set after construction through
 * setApiType.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * ユーザ登録のイベント
 */
public class RegisterCompleteEvent implements Serializable {

    public static final int REGIST = 0;
    public static final int LOGIN = 1;
    public static final int CHANGE_PASSWORD = 2;
    public static final int EXEC_HANDING_OVER = 3;
    public static final int RESET_BOOT_LOGIN = 4;
    public static final int DMM_COOPERATION = 5;

    /**
     * Defaults to 0, the REGIST code, when setApiType is never called, so an unset event reads as
     * a completed registration.
     */
    int apiType;

    public int getApiType() {
        return apiType;
    }

    public void setApiType(int apiType) {
        this.apiType = apiType;
    }
}
