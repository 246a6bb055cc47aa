/*
 * Holds a list of IdolGroupInfo entries with a separate count, a LoveInfo and a YMDHMSDateTime
 * stamp in a mutable result bean. Each accessor only reads or writes its own field.
 */
package com.galratix.idol.api.result.common;

import com.galratix.idol.api.entity.IdolGroupInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * アイドルグループ取得のAPIの結果Bean
 */
public class GetIdolGroupListResult implements Serializable {
    /**
     * The count is not derived from the array and is not checked against it. The two match only
     * when the filler sets them to match, for example 2 with a two-element array.
     */
    private int groupCount;

    /**
     * The array reference is stored without copying, so changes to the returned array's slots are
     * seen by the bean.
     */
    private IdolGroupInfo[] groupList;

    /**
     * The LoveInfo reference is held as given and may be null.
     */
    private LoveInfo loveInfo;

    /**
     * The stamp is null until set, and creating the bean does not fill it.
     */
    private YMDHMSDateTime createDatetime;

    /**
     * @return Object.groupCount
     */
    public int getGroupCount() {
        return groupCount;
    }

    /**
     * @param groupCount Object.groupCount
     */
    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    /**
     * @return Object.groupList
     */
    public IdolGroupInfo[] getGroupList() {
        return groupList;
    }

    /**
     * @param groupList Object.groupList
     */
    public void setGroupList(IdolGroupInfo[] groupList) {
        this.groupList = groupList;
    }

    /**
     * @return Object.loveInfo
     */
    public LoveInfo getLoveInfo() {
        return loveInfo;
    }

    /**
     * @param loveInfo Object.loveInfo
     */
    public void setLoveInfo(LoveInfo loveInfo) {
        this.loveInfo = loveInfo;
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
