/*
 * Carries the FinishPageInfo for closing timeline screens together with a count of how many to
 * pop.
 */
package com.galratix.idol.event;

import com.galratix.idol.page.FinishPageInfo;

import java.io.Serializable;

/**
 * TimeLine画面終了のイベント
 */
public class TimeLineFinishEvent implements Serializable {

    private FinishPageInfo pageInfo;
    /**
     * The initializer is always overwritten: the one-argument constructor passes 1, and the
     * two-argument one keeps the caller's count unchecked, including 0 or negatives.
     */
    private int popCount = 1;

    public TimeLineFinishEvent(FinishPageInfo pageInfo, int popCount) {
        this.pageInfo = pageInfo;
        this.popCount = popCount;
    }

    public TimeLineFinishEvent(FinishPageInfo pageInfo) {
        this(pageInfo, 1);
    }

    public FinishPageInfo getPageInfo() {
        return pageInfo;
    }

    public int getPopCount() {
        return popCount;
    }
}
