/*
 * Carries new-member registration data: key, app ID, device ID, authentication type, login ID,
 * password, agreed terms version and back-date. Compared with the login request, it drops the
 * device token and image size and adds the terms version. All fields are references, so each one
 * reads null until its setter is called.
 */
package com.galratix.idol.api.request.member;

import com.galratix.idol.api.type.AuthenticationType;
import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * 会員登録リクエスト(POST, JSON)
 */
public class RegistMemberRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 端末ID */
    private String deviceId;

    /** 認証区分 */
    private AuthenticationType authenticationType;

    /** ログインID */
    private String loginId;

    /** パスワード */
    private String password;

    /** 同意した規約バージョン */
    private String agreementVer;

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

    public AuthenticationType getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(AuthenticationType authenticationType) {
        this.authenticationType = authenticationType;
    }

    public String getLoginId() {
        return loginId;
    }

    /**
     * loginId and password are stored as given, with no trimming, so " user" and "user" remain
     * different values here.
     */
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAgreementVer() {
        return agreementVer;
    }

    /**
     * The terms version is not checked against anything in this class.
     */
    public void setAgreementVer(String agreementVer) {
        this.agreementVer = agreementVer;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }
}
