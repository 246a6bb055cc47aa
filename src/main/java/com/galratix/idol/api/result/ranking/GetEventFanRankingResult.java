/*
 * Holds the result of a fan ranking request for an event: a ranking count, the array of
 * FanRankingInfo entries, the last-update time, LOVE information and the response creation time.
 * Each field is set and read only through its own getter and setter. There is no validation and no
 * derived state, so callers get back exactly the values that were set.
 */
package com.galratix.idol.api.result.ranking;

import com.galratix.idol.api.entity.FanRankingInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

public class GetEventFanRankingResult {

    /**
     * ランキング一覧の件数
     */
    private int rankingCount;

    /**
     * ランキング一覧
     */
    private FanRankingInfo[] rankingList;

    /**
     * 最終更新日時
     */
    private YMDHMSDateTime updated;

    /**
     * LOVE情報
     */
    private LoveInfo loveInfo;

    /**
     * APIレスポンス作成時刻(ISO 8601)
     */
    private YMDHMSDateTime createDatetime;

    public int getRankingCount() {
        return rankingCount;
    }

    public void setRankingCount(int rankingCount) {
        this.rankingCount = rankingCount;
    }

    public FanRankingInfo[] getRankingList() {
        return rankingList;
    }

    /**
     * Keeps the caller's array reference, not a copy, and does not compare its length with
     * rankingCount.
     */
    public void setRankingList(FanRankingInfo[] rankingList) {
        this.rankingList = rankingList;
    }

    public YMDHMSDateTime getUpdated() {
        return updated;
    }

    public void setUpdated(YMDHMSDateTime updated) {
        this.updated = updated;
    }

    public LoveInfo getLoveInfo() {
        return loveInfo;
    }

    public void setLoveInfo(LoveInfo loveInfo) {
        this.loveInfo = loveInfo;
    }

    public YMDHMSDateTime getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(YMDHMSDateTime createDatetime) {
        this.createDatetime = createDatetime;
    }
}
