/*
 * Registers the mail and password a member will later use for handover, together with the key, app
 * ID, member ID and back-date. The setters store each value unchanged, and the getters return it.
 */
package com.galratix.idol.api.request.handover;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * 引き継ぎ情報登録リクエスト(POST, JSON)
 */
public class RegistHandingOverRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 会員ID */
    private int memberId;

    /** 引き継ぎ用メールアドレス */
    private String mail;

    /** 引き継ぎ用パスワード */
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

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The password is kept as the String passed in, with no trimming or length check in this
     * class; an empty string is stored as empty.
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
