package com.galratix.idol.api.result.news;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.entity.NewsInfo;
import com.galratix.idol.api.type.NewsType;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * ニュース詳細情報取得APIのレスポンス
 *
 */
public class GetNewsDetailResult implements Serializable {

    /** ニュース種別 */
    private NewsType newsType;

    /** ニュース */
    private NewsInfo newsInfo;

    /** ラブ件数 */
    private LoveInfo loveInfo;

    /** レスポンス日時 */
    private YMDHMSDateTime createDatetime;
    
    
    /**
     * ニュース種別を取得する。
     *
     * @return ニュース種別
     */
    public NewsType getNewsType() {
        // Null until set; no check ties newsType to the kind of newsInfo stored.
        return newsType;
    }

    /**
     * ニュース種別を格納する。
     *
     * @param newsType ニュース種別
     */
    public void setNewsType(NewsType newsType) {
        this.newsType = newsType;
    }

    /**
     * ニュースを取得する。
     *
     * @return ニュース
     */
    public NewsInfo getNewsInfo() {
        // Stored and returned as the same object, not a copy.
        return newsInfo;
    }

    /**
     * ニュースを格納する。
     *
     * @param newsInfo ニュース
     */
    public void setNewsInfo(NewsInfo newsInfo) {
        this.newsInfo = newsInfo;
    }

    /**
     * ラブ件数を取得する。
     *
     * @return ラブ件数
     */
    public LoveInfo getLoveInfo() {
        // Because the class is Serializable, writing it needs every non-null field, including
        // NewsType and NewsInfo, to be Serializable, else NotSerializableException is thrown.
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
