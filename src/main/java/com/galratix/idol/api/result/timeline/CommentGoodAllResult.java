/*
 * Carries only the API response creation time, set and read through one getter and setter pair;
 * the class is Serializable, and the timestamp stays null until it is set.
 */
package com.galratix.idol.api.result.timeline;

import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

public class CommentGoodAllResult implements Serializable {

    /**
     * APIレスポンス作成時刻(ISO 8601)
     */
    private YMDHMSDateTime createDatetime;

    public YMDHMSDateTime getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(YMDHMSDateTime createDatetime) {
        this.createDatetime = createDatetime;
    }

}
