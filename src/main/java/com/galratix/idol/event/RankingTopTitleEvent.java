/*
 * Carries a RankingPageInfo and an EventInfo array for updating the ranking top title, both set in
 * the constructor.
 */
package com.galratix.idol.event;

import com.galratix.idol.api.entity.EventInfo;
import com.galratix.idol.page.RankingPageInfo;

import java.io.Serializable;

/**
 * ランキングTOPトップのタイトル変更イベント
 */
public class RankingTopTitleEvent implements Serializable {

    private RankingPageInfo pageInfo;
    private EventInfo[] mEventInfoArray;

    public RankingTopTitleEvent(RankingPageInfo info, EventInfo[] array) {
        this.pageInfo = info;
        mEventInfoArray = array;
    }

    /**
     * Returns the array itself, so element changes made by one listener are seen by every holder
     * of this event.
     */
    public EventInfo[] getEventInfoArray() {
        return mEventInfoArray;
    }

    public RankingPageInfo getPageInfo() {
        return pageInfo;
    }
}
