/*
 * Smallest request holder in this package: just a key and a back-date, with no app or member ID,
 * each passed through a setter and getter without checks.
 */
package com.galratix.idol.api.request.advertise;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * リワード動画情報取得リクエスト(GET)
 */
public class GetVideoInfoRequest implements Serializable {

    /** キー */
    private String key;

    /** バックデート */
    private YMDDateTime bDate;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }
}
