/*
 * Packages the fan-club list response: a LoveInfo, a response timestamp and an array of
 * FanClubInfo entries. All three sit in mutable fields that callers fill through setters before
 * the object is returned or serialized.
 */
package com.galratix.idol.api.result.mypage;

import com.galratix.idol.api.entity.FanClubInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * ファンクラブ一覧取得APIのレスポンス
 *
 */
public class GetFanClubListResult implements Serializable {

    /** ラブ情報 */
    private LoveInfo loveInfo;
    
    /** レスポンス日時 */
    private YMDHMSDateTime createDatetime;
    
    /** ファンクラブ情報配列 */
    private FanClubInfo[] fanClubList;

    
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
        this.createDatetime = createDatetime;
    }

    /**
     * ファンクラブ情報配列を取得する。
     *
     * @return ファンクラブ情報配列
     */
    public FanClubInfo[] getFanClubList() {
        // Returns the stored array itself, so changes the caller makes to its elements are seen by
        // this object too.
        return fanClubList;
    }

    /**
     * ファンクラブ情報配列を格納する。
     *
     * @param fanClubList ファンクラブ情報配列
     */
    public void setFanClubList(FanClubInfo[] fanClubList) {
        // Keeps the caller's array without copying; null and empty arrays are both accepted
        // unchanged.
        this.fanClubList = fanClubList;
    }


}
