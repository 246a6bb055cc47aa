/*
 * Holds the article-deletion response: the same LoveInfo and response-timestamp pair as the
 * posting result, exposed through getters and setters that keep whatever reference is passed.
 */
package com.galratix.idol.api.result.mypage;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

/**
 * 記事削除APIのレスポンス
 *
 */
public class DeleteArticleResult {

    /**
     * Left null until setLoveInfo is called; the getter returns it unchanged.
     */
    private LoveInfo loveInfo;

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
        this.createDatetime = createDatetime;
    }


}
