/*
 * Holds one page of the timeline: the article count, a next-page flag, the article array, LOVE
 * information and the response creation time. The class does not implement Serializable, so Java
 * serialization of an instance throws NotSerializableException. Otherwise it is only a set of
 * plain getter and setter pairs with no checks.
 */
package com.galratix.idol.api.result.timeline;

import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.NextPageExistFlag;
import com.galratix.idol.api.type.YMDHMSDateTime;

public class GetTimelineResult {

    /**
     * 記事数
     */
    private int articleCount;

    /**
     * 次のページが存在するかのフラグ
     */
    private NextPageExistFlag nextPageExistFlag;

    /**
     * 記事一覧
     */
    private ArticleInfo[] articleList;

    /**
     * タイムラインを取得した際のTAG情報
     */
    private LoveInfo loveInfo;

    /**
     * APIレスポンス作成時刻(ISO 8601)
     */
    private YMDHMSDateTime createDatetime;

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public NextPageExistFlag getNextPageExistFlag() {
        return nextPageExistFlag;
    }

    public void setNextPageExistFlag(NextPageExistFlag nextPageExistFlag) {
        this.nextPageExistFlag = nextPageExistFlag;
    }

    public ArticleInfo[] getArticleList() {
        return articleList;
    }

    /**
     * Stores the given array by reference; articleCount is a separate value and is not derived
     * from this array's length.
     */
    public void setArticleList(ArticleInfo[] articleList) {
        this.articleList = articleList;
    }

    public LoveInfo getLoveInfo() {
        return loveInfo;
    }

    public void setLoveInfo(LoveInfo loveInfo) {
        this.loveInfo = loveInfo;
    }

    public YMDHMSDateTime getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(YMDHMSDateTime createDatetime) {
        this.createDatetime = createDatetime;
    }

}
