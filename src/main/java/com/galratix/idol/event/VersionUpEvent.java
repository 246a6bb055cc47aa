package com.galratix.idol.event;

import java.io.Serializable;

/**
 * バージョンアップ選択時のイベント。Carries the store URL of the new version.
 */
public class VersionUpEvent implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
