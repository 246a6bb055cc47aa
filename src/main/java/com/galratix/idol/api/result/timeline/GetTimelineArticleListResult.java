/*
 * Holds the detail of a single timeline article: the article, its media and its comments (each as
 * a count plus an array), LOVE information, a myLoveCount value and the response creation time.
 * Each count and its array are separate fields set independently. Nothing here recomputes
 * mediaCount or commentCount from mediaList or commentList. All members are plain accessors over
 * Serializable state.
 */
package com.galratix.idol.api.result.timeline;

import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.entity.CommentInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.entity.MediaInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

public class GetTimelineArticleListResult implements Serializable {

    /**
     * 記事情報
     */
    private ArticleInfo articleInfo;

    /**
     * メディアの件数
     */
    private int mediaCount;

    /**
     * メディア一覧
     */
    private MediaInfo[] mediaList;

    /**
     * コメント数
     */
    private int commentCount;

    /**
     * コメント一覧
     */
    private CommentInfo[] commentList;

    /**
     * 記事に対するタグやコメントなどの情報
     */
    private LoveInfo loveInfo;

    //タイムライン記事取得時の自分への LOVE 情報
    private int myLoveCount;

    /**
     * APIレスポンス作成時刻(ISO 8601)
     */
    private YMDHMSDateTime createDatetime;

    /**
     * Returns the plain int as set; an unset value reads as 0, which cannot be told apart from a
     * real count of zero.
     */
    public int getMyLoveCount() {
        return myLoveCount;
    }

    public void setMyLoveCount(int myLoveCount) {
        this.myLoveCount = myLoveCount;
    }

    public ArticleInfo getArticleInfo() {
        return articleInfo;
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public MediaInfo[] getMediaList() {
        return mediaList;
    }

    /**
     * Stores the array reference without copying and leaves mediaCount untouched, so both setters
     * are needed to keep the two consistent.
     */
    public void setMediaList(MediaInfo[] mediaList) {
        this.mediaList = mediaList;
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
