/*
 * Holds the values of a timeline-article fetch as a mutable, serializable bean; unlike the paged
 * list requests it carries a contribution ID and no page number, sort or filter fields.
 */
package com.galratix.idol.api.request.timeline;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * タイムライン取得のリクエスト
 *
 */
public class GetTimelineArticleListRequest implements Serializable{
    
    /**キー*/
    private String key;
    
    /**アプリID*/
    private String appId;
    
    /**会員ID*/
    private int memberId;
    
    /**投稿ID*/
    private int contributionId;
    
    /**取得件数*/
    private int acquisitionCount;
    
    /**詳細画像サイズ*/
    private int contImgSize;
    
    /**プロフィール画像サイズ*/
    private int profileImgSize;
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

    /**
     * contributionId is a plain int; an unset request reads 0 here, which this class does not tell
     * apart from an explicit 0.
     */
    public void setContributionId(int contributionId) {
        this.contributionId = contributionId;
    }

    public int getAcquisitionCount() {
        return acquisitionCount;
    }

    /**
     * acquisitionCount is stored unchecked, so zero or negative counts pass through unchanged.
     */
    public void setAcquisitionCount(int acquisitionCount) {
        this.acquisitionCount = acquisitionCount;
    }

    public int getContImgSize() {
        return contImgSize;
    }

    public void setContImgSize(int contImgSize) {
        this.contImgSize = contImgSize;
    }

    public int getProfileImgSize() {
        return profileImgSize;
    }

    /**
     * Sets the profile image size independently of contImgSize; the two are not linked or
     * validated against each other.
     */
    public void setProfileImgSize(int profileImgSize) {
        this.profileImgSize = profileImgSize;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }
}
