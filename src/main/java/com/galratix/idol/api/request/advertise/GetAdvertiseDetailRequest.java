/*
 * Mutable parameter holder for fetching one advertisement's detail. Callers fill the key, app ID,
 * advertisement ID and back-date through setters, then read them back through the matching
 * getters.
 */
package com.galratix.idol.api.request.advertise;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * 企業広告詳細取得リクエスト(GET)
 */
public class GetAdvertiseDetailRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 広告ID */
    private int advertiseId;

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

    public int getAdvertiseId() {
        return advertiseId;
    }

    /**
     * No range check is done: an unset advertiseId stays 0, and any int, negative included, is
     * stored as given.
     */
    public void setAdvertiseId(int advertiseId) {
        this.advertiseId = advertiseId;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }
}
