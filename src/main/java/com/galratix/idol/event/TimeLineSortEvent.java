/*
 * Carries a SortPageInfo for opening the timeline sort screen and the index of the tab to select.
 */
package com.galratix.idol.event;

import com.galratix.idol.page.SortPageInfo;

import java.io.Serializable;

/**
 * TimeLine並び替え画面起動イベント
 */
public class TimeLineSortEvent implements Serializable {

    private SortPageInfo pageInfo;
    private int selectTab;

    /**
     * selectTab stays 0 here, so this matches passing tab 0 to the two-argument constructor.
     */
    public TimeLineSortEvent(SortPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public TimeLineSortEvent(SortPageInfo pageInfo, int selectTab) {
        this.pageInfo = pageInfo;
        this.selectTab = selectTab;
    }

    public SortPageInfo getPageInfo() {
        return pageInfo;
    }

    public int getSelectTab() {
        return selectTab;
    }
}
