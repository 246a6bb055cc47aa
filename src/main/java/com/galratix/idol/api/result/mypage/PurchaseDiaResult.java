/*
 * Holds the diamond-purchase response: a LoveInfo, which carries the love count, and a timestamp.
 * Each is kept in a field read and written only through the accessors below.
 */
package com.galratix.idol.api.result.mypage;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

/**
 * ダイヤ購入APIのレスポンス
 *
 */
public class PurchaseDiaResult {

    /** ラブ数を含む情報 */
    private LoveInfo loveInfo;
    
    /** 日時 */
    private YMDHMSDateTime createDatetime;

    
    /**
     * ラブ数を含む情報を取得する。
     *
     * @return ラブ数を含む情報
     */
    public LoveInfo getLoveInfo() {
        return loveInfo;
    }

    /**
     * ラブ数を含む情報を格納する。
     *
     * @param loveInfo ラブ数を含む情報
     */
    public void setLoveInfo(LoveInfo loveInfo) {
        // Stores the passed object as is; later changes made through that reference show up here.
        this.loveInfo = loveInfo;
    }

    /**
     * 日時を取得する。
     *
     * @return 日時
     */
    public YMDHMSDateTime getCreateDatetime() {
        return createDatetime;
    }

    /**
     * 日時を格納する。
     *
     * @param createDatetime 日時
     */
    public void setCreateDatetime(YMDHMSDateTime createDatetime) {
        this.createDatetime = createDatetime;
    }


}
