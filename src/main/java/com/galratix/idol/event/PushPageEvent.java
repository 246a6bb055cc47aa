/*
 * Carries the StartPageInfo of the page to navigate to, fixed at construction and returned as the
 * same reference.
 */
package com.galratix.idol.event;

import com.galratix.idol.page.StartPageInfo;

import java.io.Serializable;

/**
 * ページへの遷移のイベント
 */
public class PushPageEvent implements Serializable {

    private StartPageInfo pageInfo;

    public PushPageEvent(StartPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public StartPageInfo getPageInfo() {
        return pageInfo;
    }
}
