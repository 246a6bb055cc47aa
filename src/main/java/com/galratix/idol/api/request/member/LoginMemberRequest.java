/*
 * Holds the login parameters: key, app ID, device ID, device token, authentication type, login ID,
 * password, member image size and back-date. authenticationType is an AuthenticationType value
 * rather than a raw code, while memberImgSize is a primitive int that reads 0 when never set. The
 * class stores and returns each value unchanged and performs no checks.
 */
package com.galratix.idol.api.request.member;

import com.galratix.idol.api.type.AuthenticationType;
import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * 会員ログインリクエスト(POST, JSON)
 */
public class LoginMemberRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 端末ID */
    private String deviceId;

    /** デバイストークン */
    private String deviceToken;

    /** 認証区分 */
    private AuthenticationType authenticationType;

    /** ログインID */
    private String loginId;

    /** パスワード */
    private String password;

    /** 会員画像サイズ */
    private int memberImgSize;

    /** バックデート */
    private YMDDateTime bDate;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public AuthenticationType getAuthenticationType() {
        return authenticationType;
    }

    /**
     * Null is accepted, and it is also the value before this setter runs, so a reader must handle
     * a missing authentication type.
     */
    public void setAuthenticationType(AuthenticationType authenticationType) {
        this.authenticationType = authenticationType;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getMemberImgSize() {
        return memberImgSize;
    }

    /**
     * No range check is done: setMemberImgSize(0) and an unset field both give 0, so the two
     * cannot be told apart afterwards.
     */
    public void setMemberImgSize(int memberImgSize) {
        this.memberImgSize = memberImgSize;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }
}
