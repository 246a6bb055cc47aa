/*
 * Parameter holder for the news list: key, app ID, an optional news type and back-date, passed
 * through plain accessors.
 */
package com.galratix.idol.api.request.news;

import com.galratix.idol.api.type.NewsType;
import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * お知らせ一覧取得リクエスト(GET)
 * お知らせ種別がnullなら送られない。
 */
public class GetNewsListRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** お知らせ種別 */
    private NewsType newsType;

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

    /**
     * Returns the same NewsType reference that was stored, or null.
     */
    public NewsType getNewsType() {
        return newsType;
    }

    /**
     * newsType starts as null, and setNewsType(null) returns it to that state, which the class
     * comment says leaves it unsent.
     */
    public void setNewsType(NewsType newsType) {
        this.newsType = newsType;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }
}
