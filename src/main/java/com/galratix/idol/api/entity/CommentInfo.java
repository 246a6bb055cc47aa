/*
 * Holds one comment and its poster's details as a serializable bean with plain getters and
 * setters. The only logic is isGoodFlag, which reads the raw goodFlg int as a boolean.
 */
package com.galratix.idol.api.entity;

import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

public class CommentInfo implements Serializable {

    private int commentNo;
    private int memberId;
    private String memberName;
    private String memberImg;
    /**
     * memberImgPixX and memberImgPixY stay 0 when absent, so size calculations from them need a
     * zero check.
     */
    private int memberImgPixX;
    private int memberImgPixY;
    private int memberRanking;
    private String commentText;
    private YMDHMSDateTime commentDatetime;
    /**
     * Stored as a raw int. getGoodFlg returns the number as is, while isGoodFlag reduces it to
     * true or false.
     */
    private int goodFlg;

    public int getCommentNo() {
        return commentNo;
    }

    public void setCommentNo(int commentNo) {
        this.commentNo = commentNo;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberImg() {
        return memberImg;
    }

    public void setMemberImg(String memberImg) {
        this.memberImg = memberImg;
    }

    public int getMemberImgPixX() {
        return memberImgPixX;
    }

    public void setMemberImgPixX(int memberImgPixX) {
        this.memberImgPixX = memberImgPixX;
    }

    public int getMemberImgPixY() {
        return memberImgPixY;
    }

    public void setMemberImgPixY(int memberImgPixY) {
        this.memberImgPixY = memberImgPixY;
    }

    public int getMemberRanking() {
        return memberRanking;
    }

    public void setMemberRanking(int memberRanking) {
        this.memberRanking = memberRanking;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public YMDHMSDateTime getCommentDatetime() {
        return commentDatetime;
    }

    public void setCommentDatetime(YMDHMSDateTime commentDatetime) {
        this.commentDatetime = commentDatetime;
    }

    public int getGoodFlg() {
        return goodFlg;
    }

    public void setGoodFlg(int goodFlg) {
        this.goodFlg = goodFlg;
    }

    /**
     * True only when goodFlg is exactly 1. Values such as 0, 2 or -1 all give false, so any value
     * other than 1 reads as not set.
     */
    public boolean isGoodFlag() {
        return this.goodFlg == 1;
    }


}
