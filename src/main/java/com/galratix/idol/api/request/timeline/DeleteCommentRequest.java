/*
 * Holds the values that name one comment as a mutable, serializable bean; it does not extend
 * CommentGoodAllRequest, so it repeats key, appId, memberId, contributionId and bDate as its own
 * fields.
 */
package com.galratix.idol.api.request.timeline;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

public class DeleteCommentRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 会員ID */
    private int memberId;

    /** 投稿ID */
    private int contributionId;

    /** コメントNO */
    private int commentNo;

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

    public int getCommentNo() {
        return commentNo;
    }

    /**
     * Takes the comment number as an int, while PutReportRequest keeps its comment number as a
     * String; values move between the two only by explicit conversion.
     */
    public void setCommentNo(int commentNo) {
        this.commentNo = commentNo;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }

}
