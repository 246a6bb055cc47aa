/*
 * Parameter holder for the advertisement list, carrying only a key, an app ID and a back-date.
 * Each value is set and read through a plain setter/getter pair with no checks.
 */
package com.galratix.idol.api.request.advertise;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * 企業広告一覧取得リクエスト(GET)
 */
public class GetAdvertiseListRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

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

    public YMDDateTime getbDate() {
        return bDate;
    }

    /**
     * Null is accepted and stored, which is also the state before any call.
     */
    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }
}
