/*
 * Pairs the LOVE information returned for a newly posted comment with the response creation time,
 * each behind a plain accessor pair. Because the class is Serializable, both field types must also
 * be serializable for Java serialization to succeed.
 */
package com.galratix.idol.api.result.timeline;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

public class ContributeCommentResult implements Serializable {

    /**
     * 新規投稿されたコメントに対するタグの情報
     */
    private LoveInfo loveInfo;

    /**
     * APIレスポンス作成時刻(ISO 8601)
     */
    private YMDHMSDateTime createDatetime;

    public LoveInfo getLoveInfo() {
        return loveInfo;
    }

    public void setLoveInfo(LoveInfo loveInfo) {
        this.loveInfo = loveInfo;
    }

    public YMDHMSDateTime getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(YMDHMSDateTime createDatetime) {
        this.createDatetime = createDatetime;
    }

}
