/*
 * Holds the diamond-exchange response, a LoveInfo plus a response timestamp, as a Serializable
 * bean whose accessors only read and write the two fields.
 */
package com.galratix.idol.api.result.mypage;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * ダイヤ交換APIのレスポンス
 *
 */
public class ExchangeDiaResult implements Serializable {

    /** ラブ情報 */
    private LoveInfo loveInfo;
    
    /** レスポンス日時 */
    private YMDHMSDateTime createDatetime;

    
    /**
     * ラブ情報を取得する。
     *
     * @return ラブ情報
     */
    public LoveInfo getLoveInfo() {
        return loveInfo;
    }

    /**
     * ラブ情報を格納する。
     *
     * @param loveInfo ラブ情報
     */
    public void setLoveInfo(LoveInfo loveInfo) {
        this.loveInfo = loveInfo;
    }

    /**
     * レスポンス日時を取得する。
     *
     * @return レスポンス日時
     */
    public YMDHMSDateTime getCreateDatetime() {
        return createDatetime;
    }

    /**
     * レスポンス日時を格納する。
     *
     * @param createDatetime レスポンス日時
     */
    public void setCreateDatetime(YMDHMSDateTime createDatetime) {
        // No equals or hashCode is defined, so two results compare by identity even when their
        // fields match.
        this.createDatetime = createDatetime;
    }


}
