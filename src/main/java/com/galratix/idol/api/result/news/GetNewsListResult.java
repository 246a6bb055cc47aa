package com.galratix.idol.api.result.news;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.entity.NewsInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * ニュース情報一覧取得APIのレスポンス
 *
 */
public class GetNewsListResult implements Serializable {

    /** ニュース件数 */
    private int newsCount;

    /** ニュース配列 */
    private NewsInfo[] newsList;

    /** ラブ件数 */
    private LoveInfo loveInfo;

    /** レスポンス日時 */
    private YMDHMSDateTime createDatetime;

    
    /**
     * ニュース件数を取得する。
     *
     * @return ニュース件数
     */
    public int getNewsCount() {
        // Reads 0 until set. It is stored apart from newsList and nothing here makes the two
        // agree; for example, a count of 5 beside a 3-element array is accepted.
        return newsCount;
    }

    /**
     * ニュース件数を格納する。
     *
     * @param newsCount ニュース件数
     */
    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    /**
     * ニュース配列を取得する。
     *
     * @return ニュース配列
     */
    public NewsInfo[] getNewsList() {
        // Returns the array itself, not a copy. It is null rather than empty until setNewsList
        // runs.
        return newsList;
    }

    /**
     * ニュース配列を格納する。
     *
     * @param newsList ニュース配列
     */
    public void setNewsList(NewsInfo[] newsList) {
        // Keeps the caller's array without copying it.
        this.newsList = newsList;
    }

    /**
     * ラブ件数を取得する。
     *
     * @return ラブ件数
     */
    public LoveInfo getLoveInfo() {
        return loveInfo;
    }

    /**
     * ラブ件数を格納する。
     *
     * @param loveInfo ラブ件数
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
