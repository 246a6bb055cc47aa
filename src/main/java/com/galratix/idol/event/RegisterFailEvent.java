/*
 * Describes a failed account operation as an apiType code, a message and a toLogin flag, all
 * filled in through setters after the no-argument constructor.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * ユーザ登録失敗時のイベント
 */
public class RegisterFailEvent implements Serializable {

    /**
     * These codes match RegisterCompleteEvent's value for value, from REGIST 0 to DMM_COOPERATION
     * 5, so an apiType can pass between the two unchanged.
     */
    public static final int REGIST = 0;
    public static final int LOGIN = 1;
    public static final int CHANGE_PASSWORD = 2;
    public static final int EXEC_HANDING_OVER = 3;
    public static final int RESET_BOOT_LOGIN = 4;
    public static final int DMM_COOPERATION = 5;

    /**
     * Stays null until setMessage is called, so getMessage returns null if none was set; apiType
     * defaults to 0, which reads as REGIST.
     */
    String message;
    int apiType;
    boolean toLogin = false;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isToLogin() {
        return toLogin;
    }

    public void setToLogin(boolean toLogin) {
        this.toLogin = toLogin;
    }

    public int getApiType() {
        return apiType;
    }

    public void setApiType(int apiType) {
        this.apiType = apiType;
    }
}
