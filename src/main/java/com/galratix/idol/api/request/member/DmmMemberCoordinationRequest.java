/*
 * Account-link request carrying the key, app ID, device ID, an outside login ID, the agreed terms
 * version and back-date. It has no member ID or password field, only the device and login IDs.
 * Values pass through plain accessors.
 */
package com.galratix.idol.api.request.member;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * DMMアカウント連携リクエスト(POST, JSON)
 */
public class DmmMemberCoordinationRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 端末ID */
    private String deviceId;

    /** DMMのログインID */
    private String loginId;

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

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getAgreementVer() {
        return agreementVer;
    }

    /**
     * The terms version is an opaque string kept as given; this class never compares it with any
     * current version.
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
