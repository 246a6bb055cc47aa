/*
 * Holds the result of fetching comments on an article: the comment count and array, LOVE
 * information tied to the article, the article itself and the response creation time. The
 * accessors copy nothing and check nothing. As a result, commentCount matches the length of
 * commentList only if whoever sets them keeps the two consistent.
 */
package com.galratix.idol.api.result.timeline;

import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.entity.CommentInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

public class GetCommentResult implements Serializable {

    /**
     * コメント数
     */
    private int commentCount;

    /**
     * コメント一覧
     */
    private CommentInfo[] commentList;

    /**
     * 対象の記事に紐づくタグの情報
     */
    private LoveInfo loveInfo;

    /**
     * APIレスポンス作成時刻(ISO 8601)
     */
    private YMDHMSDateTime createDatetime;

    /**
     * 対象の記事情報
     */
    private ArticleInfo articleInfo;

    public ArticleInfo getArticleInfo() {
        return articleInfo;
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public CommentInfo[] getCommentList() {
        return commentList;
    }

    /**
     * Stores the array reference directly; a null list is accepted and is later returned as null.
     */
    public void setCommentList(CommentInfo[] commentList) {
        this.commentList = commentList;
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
