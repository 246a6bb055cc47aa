/*
 * Holds a list of AdvertiseInfo entries, a separate count and a YMDHMSDateTime stamp in a mutable
 * result bean. Each accessor only stores or returns its own field.
 */
package com.galratix.idol.api.result.advertise;

import com.galratix.idol.api.entity.AdvertiseInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * 広告一覧を取得するAPIの結果Bean
 */
public class GetAdvertiseListResult implements Serializable {
    /**
     * The count is stored separately from the list, and nothing here computes it from the array
     * length or checks it against the array. The two agree only if whoever fills the bean sets
     * them to match, for example 3 alongside a three-element array.
     */
    private int advertiseCount;

    /**
     * The array reference is kept as given and may be null. Writing into the returned array
     * changes what this bean holds.
     */
    private AdvertiseInfo[] advertiseList;

    private YMDHMSDateTime createDatetime;

    /**
     * @return Object.advertiseCount
     */
    public int getAdvertiseCount() {
        return advertiseCount;
    }

    /**
     * @param advertiseCount Object.advertiseCount
     */
    public void setAdvertiseCount(int advertiseCount) {
        this.advertiseCount = advertiseCount;
    }

    /**
     * @return Object.advertiseList
     */
    public AdvertiseInfo[] getAdvertiseList() {
        return advertiseList;
    }

    /**
     * @param advertiseList Object.advertiseList
     */
    public void setAdvertiseList(AdvertiseInfo[] advertiseList) {
        this.advertiseList = advertiseList;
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
