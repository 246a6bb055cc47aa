/*
 * Wraps one GetTimelineArticleListResult so it can travel as an event. getPagerInfo returns the
 * same object that was passed in, so changes made through it are visible to every holder.
 */
package com.galratix.idol.event;

import com.galratix.idol.api.result.timeline.GetTimelineArticleListResult;

import java.io.Serializable;

/**
 * ContObject更新用Event
 */
public class ArticleDetailPagerInfoGetEvent implements Serializable {
    private GetTimelineArticleListResult result;

    public ArticleDetailPagerInfoGetEvent(GetTimelineArticleListResult result) {
        this.result = result;
    }

    public GetTimelineArticleListResult getPagerInfo() {
        return this.result;
    }
}
