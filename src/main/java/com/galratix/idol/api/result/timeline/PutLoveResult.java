/*
 * Holds the result of putting a LOVE on an article: LOVE information for that article, the
 * article's details, a level-up flag, a myLoveCount value and the response creation time. Each
 * field is a plain accessor pair with no checks or derived state.
 */
package com.galratix.idol.api.result.timeline;

import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

public class PutLoveResult implements Serializable {

    //LOVEをつけた記事に対するタグの情報
    private LoveInfo loveInfo;

    //LOVEをつけた記事詳細情報
    private ArticleInfo articleInfo;

    //レベルアップフラグ
    private int levelupFlg;

    // タイムライン記事取得時の自分への LOVE 情報
    private int myLoveCount;

    /**
     * APIレスポンス作成時刻(ISO 8601)
     */
    private YMDHMSDateTime createDatetime;

    public int getMyLoveCount() {
        return myLoveCount;
    }

    public void setMyLoveCount(int myLoveCount) {
        this.myLoveCount = myLoveCount;
    }

    public int getLevelupFlg() {
        return levelupFlg;
    }

    /**
     * The flag is a raw int stored as given; this class gives no meaning to particular values and
     * does no range check.
     */
    public void setLevelupFlg(int levelupFlg) {
        this.levelupFlg = levelupFlg;
    }

    public LoveInfo getLoveInfo() {
        return loveInfo;
    }

    public void setLoveInfo(LoveInfo loveInfo) {
        this.loveInfo = loveInfo;
    }

    public ArticleInfo getArticleInfo() {
        return articleInfo;
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    public YMDHMSDateTime getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(YMDHMSDateTime createDatetime) {
        this.createDatetime = createDatetime;
    }

}
