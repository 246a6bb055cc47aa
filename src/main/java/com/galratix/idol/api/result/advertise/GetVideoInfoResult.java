/*
 * Carries the video, banner image and store link URLs of a reward-video response; there are no
 * setters, and any field left unset reads as null.
 */
package com.galratix.idol.api.result.advertise;

import java.io.Serializable;

/**
 * リワード動画情報取得APIのレスポンス
 */
public class GetVideoInfoResult implements Serializable {

    /** 動画URL */
    private String video;

    /** バナー画像URL */
    private String banner;

    /** 遷移先(ストア)URL */
    private String url;

    public String getVideo() {
        return video;
    }

    public String getBanner() {
        return banner;
    }

    public String getUrl() {
        return url;
    }
}
