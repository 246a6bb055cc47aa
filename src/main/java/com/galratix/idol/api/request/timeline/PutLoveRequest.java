/*
 * Holds the values of a LOVE registration on one contribution as a mutable, serializable bean,
 * with setters storing arguments unchecked and getters returning them unchanged.
 */
package com.galratix.idol.api.request.timeline;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 *「LOVE」の登録リクエスト
 *
 */
public class PutLoveRequest implements Serializable {
    
    /**キー*/
    private String key;
    
    /**アプリID*/
    private String appId;
    
    /**会員ID*/
    private int memberId;
    
    /**投稿ID*/
    private int contributionId;
    
    /**投稿会員ID*/
    private int contMemberId;
    
    /**「LOVE」登録日時*/
    private String loveDatetime;
    
    /**バックデート*/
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

    public int getContributionId() {
        return contributionId;
    }

    public void setContributionId(int contributionId) {
        this.contributionId = contributionId;
    }

    public int getContMemberId() {
        return contMemberId;
    }

    /**
     * contMemberId is separate from memberId, and nothing here checks whether the two are equal.
     */
    public void setContMemberId(int contMemberId) {
        this.contMemberId = contMemberId;
    }

    public String getLoveDatetime() {
        return loveDatetime;
    }

    /**
     * loveDatetime is a free-form String rather than a date type like bDate, so no format is
     * enforced; any text, empty string or null is stored as given.
     */
    public void setLoveDatetime(String loveDatetime) {
        this.loveDatetime = loveDatetime;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    /**
     * Keeps the caller's YMDDateTime reference itself, not a copy.
     */
    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }

}
