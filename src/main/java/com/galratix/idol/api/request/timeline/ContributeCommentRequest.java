/*
 * Holds the values of a new comment on one contribution as a mutable, serializable bean, with
 * every setter storing its argument unchecked.
 */
package com.galratix.idol.api.request.timeline;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * コメント投稿のリクエスト
 *
 */
public class ContributeCommentRequest implements Serializable {
    
    /**キー*/
    private String key;
    
    /**アプリID*/
    private String appId;
    
    /**会員ID*/
    private int memberId;
    
    /**投稿ID*/
    private int contributionId;
    
    /**コメント本文*/
    private String commentText;
    
    /**バックデート*/
    private YMDDateTime  bDate;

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

    public String getCommentText() {
        return commentText;
    }

    /**
     * Stores the text as given: null, empty or any length passes through, and no trimming or
     * length limit happens here.
     */
    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    /**
     * Keeps the caller's YMDDateTime reference rather than a copy, so later changes to that
     * object, if it is mutable, show through getbDate.
     */
    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }
}
