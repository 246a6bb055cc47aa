/*
 * Delivers the ArticleInfo list produced by a completed timeline request to listeners.
 */
package com.galratix.idol.event;

import com.galratix.idol.api.entity.ArticleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * TimeLineのリクエスト完了イベント
 */
public class TimeLineRequestCompleteEvent implements Serializable {

    private List<ArticleInfo> list;

    public TimeLineRequestCompleteEvent(List<ArticleInfo> list) {
        this.list = list;
    }

    /**
     * Returns the stored list itself, not a copy, so additions or removals by one listener change
     * what other receivers see.
     */
    public List<ArticleInfo> getArticleInfoList() {
        return list;
    }
}
