/*
 * Holds the values of one page of a comment list as a mutable, serializable bean whose setters
 * store their arguments unchecked and whose getters return them unchanged.
 */
package com.galratix.idol.api.request.timeline;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * コメント一覧取得のリクエスト
 *
 */
public class GetCommentRequest implements Serializable{
    

    /**キー*/
    private String key;
    
    /**アプリID*/
    private String appId;
    
    /**会員ID*/
    private int memberId;
    
    /**投稿ID*/
    private int contributionId;
    
    /**ページNO*/
    private int pageNo;
    
    /**取得件数*/
    private int acquisitionCount;
    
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

    public void setContributionId(int contributionId) {
        this.contributionId = contributionId;
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * Nothing here bounds pageNo; if left unset it reads 0, the int default, and a negative value
     * is stored as given.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getAcquisitionCount() {
        return acquisitionCount;
    }

    /**
     * Stores the count unchecked: 0 and negative values are kept as given, and the int default of
     * 0 applies if never set.
     */
    public void setAcquisitionCount(int acquisitionCount) {
        this.acquisitionCount = acquisitionCount;
    }

    public int getProfileImgSize() {
        return profileImgSize;
    }

    /**
     * Stores the profile image size as given, with no range or allowed-value check; it reads 0
     * when unset.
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
