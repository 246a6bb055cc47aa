/*
 * Immutable event wrapping one NextPageInfo, stored and returned by reference without a null
 * check.
 */
package com.galratix.idol.event;

import com.galratix.idol.page.NextPageInfo;

import java.io.Serializable;

public class ArticleDetailStartEvent implements Serializable {

    private NextPageInfo info;

    public ArticleDetailStartEvent(NextPageInfo info) {
        this.info = info;
    }

    public NextPageInfo getPageInfo() {
        return info;
    }

}
