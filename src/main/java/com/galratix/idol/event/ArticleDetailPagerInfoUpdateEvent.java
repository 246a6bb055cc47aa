/*
 * Immutable event carrying a contribution id with its loveCount and myLoveCount values. All three
 * are fixed at construction, so no receiver can alter what other subscribers see.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * ContObject更新用Event
 */
public class ArticleDetailPagerInfoUpdateEvent implements Serializable {
    private int contributionId;
    private int loveCount;
    private int myLoveCount;

    public ArticleDetailPagerInfoUpdateEvent(int contributionId, int loveCount, int myLoveCount) {
        this.contributionId = contributionId;
        this.loveCount = loveCount;
        this.myLoveCount = myLoveCount;
    }

    public int getContributionId() {
        return contributionId;
    }

    public int getLoveCount()
    {
        return loveCount;
    }

    public int getMyLoveCount()
    {
        return myLoveCount;
    }
}
