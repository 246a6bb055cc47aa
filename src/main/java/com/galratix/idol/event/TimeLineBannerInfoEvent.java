/*
 * Carries a banner title and URL plus an optional ViewType that decides whether the link opens in
 * an external browser.
 */
package com.galratix.idol.event;

import com.galratix.idol.api.type.ViewType;

import java.io.Serializable;

/**
 * TimeLineのバナー情報が渡されたイベント
 */
public class TimeLineBannerInfoEvent implements Serializable {

    private String title;
    private String url;
    private ViewType viewType;

    /**
     * Leaves viewType null, so isBrowser returns false for events built this way.
     */
    public TimeLineBannerInfoEvent(String title, String url) {
        this.title = title;
        this.url = url;
        this.viewType = null;
    }

    public TimeLineBannerInfoEvent(String title, String url, ViewType viewType) {
        this.title = title;
        this.url = url;
        this.viewType = viewType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Identity comparison with the constant on the left, so a null viewType gives false rather
     * than an exception; only EXTERNAL_BROWSER gives true.
     */
    public boolean isBrowser() {
        return ViewType.EXTERNAL_BROWSER == viewType;
    }
}
