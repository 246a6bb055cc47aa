/*
 * Holds one page of favourite articles: the article count, a flag telling whether another page
 * exists, the article array, LOVE information and the response creation time. The accessors store
 * and return values unchanged. toString renders every field and expands the article array element
 * by element.
 */
package com.galratix.idol.api.result.timeline;

import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.NextPageExistFlag;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;
import java.util.Arrays;

public class GetFavoriteListResult implements Serializable {

    /**
     * 記事数
     */
    private int articleCount;

    /**
     * Paging flag for this result; its meaning comes from NextPageExistFlag, and this class
     * neither interprets nor checks it.
     */
    private NextPageExistFlag nextPageExistFlag;

    /**
     * 記事一覧
     */
    private ArticleInfo[] articleList;

    /**
     * お気に入り記事を全て取得した際のTAG情報
     */
    private LoveInfo loveInfo;

    /**
     * APIレスポンス作成時刻(ISO 8601)
     */
    private YMDHMSDateTime createDatetime;

    public int getArticleCount() {
        return articleCount;
    }

    public NextPageExistFlag getNextPageExistFlag() {
        return nextPageExistFlag;
    }

    public void setNextPageExistFlag(NextPageExistFlag nextPageExistFlag) {
        this.nextPageExistFlag = nextPageExistFlag;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public ArticleInfo[] getArticleList() {
        return articleList;
    }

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

    /**
     * Arrays.toString prints each article through its own toString, and it prints null for a
     * missing list. For a freshly built instance the output is
     * GetFavoriteListResult{articleCount=0, nextPageExistFlag=null, articleList=null,
     * loveInfo=null, createDatetime=null}.
     */
    @Override
    public String toString() {
        return "GetFavoriteListResult{" +
                "articleCount=" + articleCount +
                ", nextPageExistFlag=" + nextPageExistFlag +
                ", articleList=" + Arrays.toString(articleList) +
                ", loveInfo=" + loveInfo +
                ", createDatetime=" + createDatetime +
                '}';
    }
}
