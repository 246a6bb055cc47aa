/*
 * Holds the values of a report as a mutable, serializable bean; a report type, a reason ID, a
 * contribution ID and a comment number are carried side by side and stored unchecked.
 */
package com.galratix.idol.api.request.timeline;

import com.galratix.idol.api.type.ReportType;
import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * 報告の登録リクエスト
 *
 */
public class PutReportRequest implements Serializable {
    
    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 会員ID */
    private int memberId;

    /** 報告タイプ */
    private ReportType reportType;

    /** 報告理由ID */
    private int reportReasonId;

    /** 投稿ID */
    private int contributionId;

    /** コメントNO */
    private String commentNo;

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

    public ReportType getReportType() {
        return reportType;
    }

    /**
     * reportType reads null until set, and nothing here ties its value to whether commentNo is
     * filled.
     */
    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    public int getReportReasonId() {
        return reportReasonId;
    }

    public void setReportReasonId(int reportReasonId) {
        // reportReasonId is an int that reads 0 until set; no range is enforced.
        this.reportReasonId = reportReasonId;
    }

    public int getContributionId() {
        return contributionId;
    }

    public void setContributionId(int contributionId) {
        this.contributionId = contributionId;
    }

    public String getCommentNo() {
        return commentNo;
    }

    /**
     * commentNo is a String here, unlike the int comment numbers of DeleteCommentRequest and
     * CommentGoodRequest, so it can be null or non-numeric text, and no conversion happens here.
     */
    public void setCommentNo(String commentNo) {
        this.commentNo = commentNo;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }

}
