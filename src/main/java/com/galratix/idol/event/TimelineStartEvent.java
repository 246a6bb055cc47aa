/*
 * Carries the StartPageInfo for opening the timeline screen; the constructor stores it and
 * getPageInfo returns the same reference.
 */
package com.galratix.idol.event;

import com.galratix.idol.page.StartPageInfo;

import java.io.Serializable;

/**
 * Timeline画面起動イベント
 */
public class TimelineStartEvent implements Serializable {

    private StartPageInfo pageInfo;

    public TimelineStartEvent(StartPageInfo info) {
        this.pageInfo = info;
    }

    public StartPageInfo getPageInfo() {
        return pageInfo;
    }

}
