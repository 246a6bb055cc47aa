/*
 * Carries the inputs of one request as a mutable bean whose fields each have a getter and a setter
 * that only store or return the value. An instance is filled through the setters and read back
 * through the getters. There is no validation, no default and no derived state, and no order of
 * calls is required. Any field that is never set keeps the Java default: null for the two strings
 * and the date, 0 for the ints.
 */
package com.galratix.idol.api.request.user;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * ファンクラブ一覧を取得するAPIの受け取り用リクエストBean
 */
public class GetFanClubListRequest implements Serializable {
    /**
     * Both key and appId stay null until their setters run, and nothing here rejects an empty or
     * null string.
     */
    private String key;

    private String appId;

    /**
     * The ids are primitive ints, so an id that was never set reads as 0, and this bean alone
     * cannot tell "not supplied" from an explicit 0.
     */
    private int memberId;

    private int idolId;

    /**
     * The setter keeps the YMDDateTime reference it is given, and the getter returns that same
     * reference, not a copy.
     */
    private YMDDateTime bDate;

    private int memberImgSize;

    /**
     * No bound is applied, so 0 or a negative page is stored exactly as passed.
     */
    private int page;

    /**
     * @return Object.key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key Object.key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return Object.appId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * @param appId Object.appId
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * @return Object.memberId
     */
    public int getMemberId() {
        return memberId;
    }

    /**
     * @param memberId Object.memberId
     */
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    /**
     * @return Object.idolId
     */
    public int getIdolId() {
        return idolId;
    }

    /**
     * @param idolId Object.idolId
     */
    public void setIdolId(int idolId) {
        this.idolId = idolId;
    }

    /**
     * @return Object.bDate
     */
    public YMDDateTime getbDate() {
        return bDate;
    }

    /**
     * @param bDate Object.bDate
     */
    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }

    /**
     * @return Object.memberImgSize
     */
    public int getMemberImgSize() {
        return memberImgSize;
    }

    /**
     * @param memberImgSize Object.memberImgSize
     */
    public void setMemberImgSize(int memberImgSize) {
        this.memberImgSize = memberImgSize;
    }

    /**
     * @return Object.page
     */
    public int getPage() {
        return page;
    }

    /**
     * @param page Object.page
     */
    public void setPage(int page) {
        this.page = page;
    }
}
