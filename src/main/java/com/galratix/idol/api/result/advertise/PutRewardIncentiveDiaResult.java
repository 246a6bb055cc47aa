/*
 * Holds two int amounts, a LoveInfo and a YMDHMSDateTime stamp in a mutable result bean. Each
 * accessor touches only its own field, and nothing here computes or validates a value.
 */
package com.galratix.idol.api.result.advertise;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * 広告閲覧インセンティブダイヤ付与のAPIの結果Bean
 */
public class PutRewardIncentiveDiaResult implements Serializable {
    /**
     * The two ints default to 0 and have no relation enforced between them. For example, a
     * viewingCount of 2 with a givingDia of 10 is stored unchanged.
     */
    private int viewingCount;

    private int givingDia;

    /**
     * The reference is stored as given and may remain null. The getter hands back the same object.
     */
    private LoveInfo loveInfo;

    /**
     * The stamp stays null until a caller sets it, because nothing here fills it when the bean is
     * created.
     */
    private YMDHMSDateTime createDatetime;

    /**
     * @return Object.viewingCount
     */
    public int getViewingCount() {
        return viewingCount;
    }

    /**
     * @param viewingCount Object.viewingCount
     */
    public void setViewingCount(int viewingCount) {
        this.viewingCount = viewingCount;
    }

    /**
     * @return Object.givingDia
     */
    public int getGivingDia() {
        return givingDia;
    }

    /**
     * @param givingDia Object.givingDia
     */
    public void setGivingDia(int givingDia) {
        this.givingDia = givingDia;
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
