/*
 * Carries the StartPageInfo for opening the profile screen; the reference is stored at
 * construction and returned unchanged by getPageInfo.
 */
package com.galratix.idol.event;

import com.galratix.idol.page.StartPageInfo;

import java.io.Serializable;

/**
 * プロフィール画面起動イベント
 */
public class ProfileStartEvent implements Serializable {

    private StartPageInfo pageInfo;

    public ProfileStartEvent(StartPageInfo info) {
        this.pageInfo = info;
    }

    public StartPageInfo getPageInfo() {
        return pageInfo;
    }
}
