/*
 * Serializable ranking key with an optional event. The RankingType constructor leaves eventInfo
 * null, while the EventInfo constructor forces the key to RankingType.EVENT, so an event is
 * carried only with that key.
 */
package com.galratix.idol.page;

import com.galratix.idol.api.entity.EventInfo;
import com.galratix.idol.api.type.RankingType;

import java.io.Serializable;

public class RankingPageInfo implements Serializable {


    private RankingType keyWord;
    private EventInfo eventInfo;

    public RankingPageInfo(RankingType keyWord) {
        this.keyWord = keyWord;
    }

    public RankingPageInfo(EventInfo eventInfo) {
        this.keyWord = RankingType.EVENT;
        this.eventInfo = eventInfo;
    }

    public RankingType getKey() {
        return keyWord;
    }

    public EventInfo getEventInfo() {
        return eventInfo;
    }
}
