/*
 * Holds one page of articles returned for LOVE activity: the article count, a next-page flag, the
 * article array, the acting user's LOVE information and the response creation time. Every member
 * is a plain accessor pair with no validation. A null array, a negative count, or a count that
 * differs from the array length is therefore stored exactly as given.
 */
package com.galratix.idol.api.result.timeline;

import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.NextPageExistFlag;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

public class GetLoveArticleListResult implements Serializable {

    /**
     * 記事の投稿数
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
     * アクションをしたユーザのタグ情報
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
     * Keeps the caller's array itself, so later changes to that array show through getArticleList.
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
