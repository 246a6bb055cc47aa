/*
 * Event carrying an EventInfo array for refreshing the ranking title view.
 */
package com.galratix.idol.event.ranking;

import com.galratix.idol.api.entity.EventInfo;

import java.io.Serializable;

/**
 * 人気アイドルランキングのタイトルVIEWのリフレッシュ情報
 *
 */
public class RankingTitleRefreshEvent implements Serializable
{
    /**
     * The array is not copied, so the sender and every receiver share the same elements.
     */
    private EventInfo[] mEventInfoArray;

    public RankingTitleRefreshEvent(EventInfo[] eventInfoArray)
    {
        mEventInfoArray = eventInfoArray;
    }

    public EventInfo[] getEventInfoArray()
    {
        return mEventInfoArray;
    }

}
