/*
 * Pairs one AdvertiseInfo with a YMDHMSDateTime stamp in a mutable result bean. The setters store
 * references, the getters return them unchanged, and nothing links or checks the two fields.
 */
package com.galratix.idol.api.result.advertise;

import com.galratix.idol.api.entity.AdvertiseInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * 広告詳細を取得するAPIの結果Bean
 */
public class GetAdvertiseDetailResult implements Serializable {
    /**
     * This field is null until set, and the getter returns the stored reference, not a copy.
     */
    private AdvertiseInfo advertiseInfo;

    private YMDHMSDateTime createDatetime;

    /**
     * @return Object.advertiseInfo
     */
    public AdvertiseInfo getAdvertiseInfo() {
        return advertiseInfo;
    }

    /**
     * @param advertiseInfo Object.advertiseInfo
     */
    public void setAdvertiseInfo(AdvertiseInfo advertiseInfo) {
        this.advertiseInfo = advertiseInfo;
    }

    /**
     * @return Object.createDatetime
     */
    public YMDHMSDateTime getCreateDatetime() {
        return createDatetime;
    }

    /**
     * @param createDatetime Object.createDatetime
     */
    public void setCreateDatetime(YMDHMSDateTime createDatetime) {
        this.createDatetime = createDatetime;
    }
}
