/*
 * Parameter holder for the idol group list, filtered by genre and sub-genre, plus key, app ID,
 * back-date and API version. Values pass through setters and getters unchanged.
 */
package com.galratix.idol.api.request.common;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * アイドルグループ一覧取得リクエスト(GET)
 * 0以下のジャンルID・サブジャンルIDは送られない。
 */
public class GetIdolGroupListRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** ジャンルID */
    private int genreId;

    /** サブジャンルID */
    private int subgenreId;

    /** バックデート */
    private YMDDateTime bDate;

    /** APIバージョン */
    private String apiVersion;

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

    public int getGenreId() {
        return genreId;
    }

    /**
     * There is no clamping: an unset field stays 0 and a negative value is stored as given, so
     * both fall in the range the class comment says is not sent. For example, setGenreId(-3) still
     * returns -3 from getGenreId.
     */
    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public int getSubgenreId() {
        return subgenreId;
    }

    public void setSubgenreId(int subgenreId) {
        this.subgenreId = subgenreId;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
