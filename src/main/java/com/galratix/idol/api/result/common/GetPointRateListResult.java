/*
 * Holds a list of DiarateInfo entries with a separate count, a LegallyInfo, a LoveInfo and a
 * YMDHMSDateTime stamp in a mutable result bean. Every field has its own getter and setter that
 * only store or return it, with no calculation between fields.
 */
package com.galratix.idol.api.result.common;

import com.galratix.idol.api.entity.DiarateInfo;
import com.galratix.idol.api.entity.LegallyInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * ダイヤに対するポイント及び利用制限金額取得のAPIの結果Bean
 */
public class GetPointRateListResult implements Serializable {
    /**
     * The count is independent of the array and is not computed from its length. For example, a
     * count of 3 with a null diarateList is stored unchanged.
     */
    private int diarateCount;

    /**
     * The array reference is kept as given. Writes into the returned array alter what the bean
     * holds.
     */
    private DiarateInfo[] diarateList;

    /**
     * Each of the two single objects is a reference that stays null until set, and neither depends
     * on the list.
     */
    private LegallyInfo legallyInfo;

    private LoveInfo loveInfo;

    /**
     * The stamp remains null until a caller sets it.
     */
    private YMDHMSDateTime createDatetime;

    /**
     * @return Object.diarateCount
     */
    public int getDiarateCount() {
        return diarateCount;
    }

    /**
     * @param diarateCount Object.diarateCount
     */
    public void setDiarateCount(int diarateCount) {
        this.diarateCount = diarateCount;
    }

    /**
     * @return Object.diarateList
     */
    public DiarateInfo[] getDiarateList() {
        return diarateList;
    }

    /**
     * @param diarateList Object.diarateList
     */
    public void setDiarateList(DiarateInfo[] diarateList) {
        this.diarateList = diarateList;
    }

    /**
     * @return Object.legallyInfo
     */
    public LegallyInfo getLegallyInfo() {
        return legallyInfo;
    }

    /**
     * @param legallyInfo Object.legallyInfo
     */
    public void setLegallyInfo(LegallyInfo legallyInfo) {
        this.legallyInfo = legallyInfo;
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
