/*
 * Parameters for a fan ranking: key, app ID, member ID, event ID, a RankingType, the idol's member
 * ID, the highest rank to fetch, profile image size and back-date. Apart from the RankingType,
 * key, app ID and back-date, every field is a primitive int that reads 0 when unset. Accessors
 * store and return values unchanged.
 */
package com.galratix.idol.api.request.ranking;

import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * ファンランキング取得リクエスト(GET)
 * イベントIDが0なら送られない。
 */
public class GetEventFanRankingRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 会員ID */
    private int memberId;

    /** イベントID */
    private int eventId;

    /** ランキング種別 */
    private RankingType searchkey;

    /** アイドルの会員ID */
    private int idolId;

    /** 取得する最大順位 */
    private int maxRank;

    /** プロフィール画像サイズ */
    private int profileImgSize;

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

    public int getEventId() {
        return eventId;
    }

    /**
     * Leaving eventId unset keeps it at 0, the value the class comment says is not sent; no other
     * value is special in this class.
     */
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public RankingType getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(RankingType searchkey) {
        this.searchkey = searchkey;
    }

    public int getIdolId() {
        return idolId;
    }

    public void setIdolId(int idolId) {
        this.idolId = idolId;
    }

    public int getMaxRank() {
        return maxRank;
    }

    /**
     * maxRank is not bounded here; setMaxRank(0) or a negative value is stored as given.
     */
    public void setMaxRank(int maxRank) {
        this.maxRank = maxRank;
    }

    public int getProfileImgSize() {
        return profileImgSize;
    }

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
