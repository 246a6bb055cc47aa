/*
 * Holds the result of an event ranking request: idol ranking entries with their count, the
 * last-update time, LOVE information, the response creation time, and a list of events with its
 * own count. The Gson annotation maps the JSON key ranking_list onto the idolRankingList field, so
 * renaming that field does not change which key Gson reads or writes. Every other member is a
 * plain accessor with no checks.
 */
package com.galratix.idol.api.result.ranking;

import com.galratix.idol.api.entity.EventInfo;
import com.galratix.idol.api.entity.IdolRankingInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;
import com.google.gson.annotations.SerializedName;

public class GetEventRankingResult {

    /**
     * ランキング一覧の件数
     */
    private int rankingCount;

    /**
     * アイドルランキング一覧
     */
    @SerializedName("ranking_list")
    private IdolRankingInfo[] idolRankingList;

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

    /**
     * イベント一覧の件数
     */
    private int eventCount;

    /**
     * イベント一覧
     */
    private EventInfo[] eventList;

    public int getRankingCount() {
        return rankingCount;
    }

    public void setRankingCount(int rankingCount) {
        this.rankingCount = rankingCount;
    }

    public IdolRankingInfo[] getIdolRankingList() {
        return idolRankingList;
    }

    /**
     * Keeps the given array reference as is; rankingCount is set separately and is not updated
     * from this array's length.
     */
    public void setIdolRankingList(IdolRankingInfo[] idolRankingList) {
        this.idolRankingList = idolRankingList;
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

    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public EventInfo[] getEventList() {
        return eventList;
    }

    /**
     * As with the ranking list, eventCount does not depend on this array and must be set through
     * its own setter.
     */
    public void setEventList(EventInfo[] eventList) {
        this.eventList = eventList;
    }
}
