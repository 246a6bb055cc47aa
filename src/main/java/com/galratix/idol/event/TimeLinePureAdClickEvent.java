/*
 * Carries the URL of a clicked timeline ad and the ViewType that says how the link should be
 * opened.
 */
package com.galratix.idol.event;

import com.galratix.idol.api.type.ViewType;

import java.io.Serializable;

/**
 * TimeLineでの広告クリック時のイベント
 */
public class TimeLinePureAdClickEvent implements Serializable {

    private String url;
    private ViewType viewType;

    public TimeLinePureAdClickEvent(String url, ViewType viewType) {
        this.url = url;
        this.viewType = viewType;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only when viewType is EXTERNAL_BROWSER; a null viewType gives false without throwing.
     */
    public boolean isBrowser() {
        return ViewType.EXTERNAL_BROWSER == viewType;
    }
}
