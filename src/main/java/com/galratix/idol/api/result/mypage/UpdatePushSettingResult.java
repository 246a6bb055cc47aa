/*
 * Wraps the push-notification-setting update response in a LoveInfo and a response timestamp, with
 * getters and setters that simply return or replace each field.
 */
package com.galratix.idol.api.result.mypage;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

/**
 * Push通知設定更新APIのレスポンス
 *
 */
public class UpdatePushSettingResult {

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
        // Returns null until setLoveInfo has been called.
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
        // Accepts null, which leaves the timestamp unset for readers of getCreateDatetime.
        this.createDatetime = createDatetime;
    }


}
