/*
 * Carries the article-posting response as a mutable bean: a LoveInfo and a response timestamp.
 * Each is set and read through plain accessors with no validation, so either may be null until
 * set.
 */
package com.galratix.idol.api.result.mypage;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

/**
 * 記事投稿APIのレスポンス
 *
 */
public class ContributeArticleResult {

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
        // Stores the reference as given; a null argument clears the value.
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
