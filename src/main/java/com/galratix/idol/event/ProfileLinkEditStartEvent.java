/*
 * Carries the LinkInfo to edit in the profile link editor, stored once at construction.
 */
package com.galratix.idol.event;

import com.galratix.idol.api.entity.LinkInfo;

import java.io.Serializable;

/**
 * プロフィール リンク編集開始イベント
 */
public class ProfileLinkEditStartEvent implements Serializable {

    private LinkInfo linkInfos;

    public ProfileLinkEditStartEvent(LinkInfo linkInfos) {
        this.linkInfos = linkInfos;
    }

    /**
     * Returns the one LinkInfo passed to the constructor, as the same reference.
     */
    public LinkInfo getUrlInfo() {
        return linkInfos;
    }
}
