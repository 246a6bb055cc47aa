/*
 * Holds the values of a profile lookup as a mutable, serializable bean whose setters store their
 * arguments unchecked and whose getters return them unchanged.
 */
package com.galratix.idol.api.request.profile;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

public class GetProfileRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 会員ID */
    private int memberId;

    /** アイドルID */
    private int idolId;

    /** メンバー画像サイズ */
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

    public int getMemberId() {
        return memberId;
    }

    /**
     * memberId and idolId are independent int fields; both read 0 until set, and nothing here
     * requires either to be nonzero.
     */
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getIdolId() {
        return idolId;
    }

    public void setIdolId(int idolId) {
        this.idolId = idolId;
    }

    public int getMemberImgSize() {
        return memberImgSize;
    }

    public void setMemberImgSize(int memberImgSize) {
        this.memberImgSize = memberImgSize;
    }

    /**
     * Returns the stored YMDDateTime reference itself, not a copy, and null if setbDate was never
     * called.
     */
    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }

}
