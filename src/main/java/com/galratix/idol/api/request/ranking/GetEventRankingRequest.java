/*
 * Parameters for the idol ranking: key, app ID, member ID, event ID, event type code, a
 * genre-or-poster-type key, a RankingType, maximum rank, profile and fan image sizes, back-date
 * and API version. eventType alone is a boxed Integer, so unlike the int fields it can hold null
 * as well as 0. Every accessor pair stores and returns its value unchanged.
 */
package com.galratix.idol.api.request.ranking;

import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * アイドルランキング取得リクエスト(GET)
 * イベントIDが0、イベント種別がnullならそれぞれ送られない。
 */
public class GetEventRankingRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 会員ID */
    private int memberId;

    /** イベントID */
    private int eventId;

    /** イベント種別コード */
    private Integer eventType;

    /** ジャンルID(イベント時は投稿者種別コード) */
    private int searchKey1;

    /** ランキング種別 */
    private RankingType searchKey2;

    /** 取得する最大順位 */
    private int maxRank;

    /** プロフィール画像サイズ */
    private int profileImgSize;

    /** ファン画像サイズ */
    private int fanProfileImgSize;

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

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    /**
     * Returns null when no type was set. Assigning that result to an int unboxes it and throws
     * NullPointerException, so check for null first.
     */
    public Integer getEventType() {
        return eventType;
    }

    /**
     * setEventType(0) stores 0, which differs from null; only null is named by the class comment
     * as not sent.
     */
    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public int getSearchKey1() {
        return searchKey1;
    }

    /**
     * searchKey1 holds either a genre ID or, for events, a poster type code; the class does not
     * record which and stores any int.
     */
    public void setSearchKey1(int searchKey1) {
        this.searchKey1 = searchKey1;
    }

    public RankingType getSearchKey2() {
        return searchKey2;
    }

    public void setSearchKey2(RankingType searchKey2) {
        this.searchKey2 = searchKey2;
    }

    public int getMaxRank() {
        return maxRank;
    }

    public void setMaxRank(int maxRank) {
        this.maxRank = maxRank;
    }

    public int getProfileImgSize() {
        return profileImgSize;
    }

    public void setProfileImgSize(int profileImgSize) {
        this.profileImgSize = profileImgSize;
    }

    public int getFanProfileImgSize() {
        return fanProfileImgSize;
    }

    /**
     * The fan image size is independent of profileImgSize, and neither defaults from the other.
     */
    public void setFanProfileImgSize(int fanProfileImgSize) {
        this.fanProfileImgSize = fanProfileImgSize;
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
