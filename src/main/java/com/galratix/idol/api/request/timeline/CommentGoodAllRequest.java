/*
 * Holds the values of a request aimed at one contribution as a mutable, serializable bean;
 * CommentGoodRequest extends it, so its five fields and accessors are shared by the comment-level
 * requests below it.
 */
package com.galratix.idol.api.request.timeline;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * Fields stay private, so subclasses reach them only through these public accessors.
 */
public class CommentGoodAllRequest implements Serializable{
    
    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 会員ID */
    private int memberId;

    /** 投稿ID */
    private int contributionId;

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

    public int getContributionId() {
        return contributionId;
    }

    public void setContributionId(int contributionId) {
        this.contributionId = contributionId;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    /**
     * Stores the date reference as given; passing null clears any earlier value.
     */
    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }
    
}
