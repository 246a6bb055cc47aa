/*
 * Holds the values of one news-detail request as a mutable, serializable bean: each private field
 * has one setter that stores its argument unchecked and one getter that returns it unchanged.
 */
package com.galratix.idol.api.request.news;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

public class GetNewsDetailRequest implements Serializable{
    
    /**キー*/
    private String key;
    
    /**アプリID*/
    private String appId;
    
    /**お知らせID*/
    private int newsId;
    
    /**バナー画像サイズ*/
    private int bannerImgSize;
    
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

    public int getNewsId() {
        return newsId;
    }

    /**
     * An unset newsId reads as 0, the int default, so a request built without calling this setter
     * still carries an ID of 0.
     */
    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public int getBannerImgSize() {
        return bannerImgSize;
    }

    public void setBannerImgSize(int bannerImgSize) {
        this.bannerImgSize = bannerImgSize;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }

}
