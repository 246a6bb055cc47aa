/*
 * Carries the RankingPageInfo for opening the ranking sort screen; it is set once in the
 * constructor and exposed read-only.
 */
package com.galratix.idol.event;

import com.galratix.idol.page.RankingPageInfo;

import java.io.Serializable;

/**
 * ランキングソート画面起動イベント
 */
public class RankingSortEvent implements Serializable {

    private RankingPageInfo pageInfo;

    public RankingSortEvent(RankingPageInfo info) {
        this.pageInfo = info;
    }

    public RankingPageInfo getPageInfo() {
        return pageInfo;
    }
}
