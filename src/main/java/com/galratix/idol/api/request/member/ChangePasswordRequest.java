/*
 * Carries a member's new password with the key, app ID, member ID and back-date; there is no field
 * for the current password. Each value is set and read back unchanged.
 */
package com.galratix.idol.api.request.member;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * パスワード変更リクエスト(POST, JSON)
 */
public class ChangePasswordRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 会員ID */
    private int memberId;

    /** 新しいパスワード */
    private String password;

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

    public int getMemberId() {
        return memberId;
    }

    /**
     * memberId selects whose password is changed; an unset field reads back as 0.
     */
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Null or empty input is stored without complaint.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }
}
