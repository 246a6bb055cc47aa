package com.galratix.idol.api.result.mypage;

import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.type.NextPageExistFlag;
import com.galratix.idol.api.type.YMDHMSDateTime;

/**
 * マイページ情報取得APIのレスポンス
 *
 */
public class GetMypageResult {

    /** メンバー情報 */
    private MemberInfo memberInfo;

    /** 記事投稿件数 */
    private int articleCount;

    /** 次頁情報 */
    private NextPageExistFlag nextPageExistFlag;

    /** 記事情報配列 */
    private ArticleInfo[] articleList;

    /** ラブ件数 */
    private LoveInfo loveInfo;

    /** ラブメッセージ取得有無 */
    private int messageMovieExistFlg;

    /** レスポンス日時 */
    private YMDHMSDateTime createDatetime;
    
    /** 一斉送信可能ファンクラブ件数 */
    private int fanclubMemberCount;
    

    /**
     * メンバー情報を取得する。
     *
     * @return メンバー情報
     */
    public MemberInfo getMemberInfo() {
        // Not Serializable, and equals is not overridden, so two results compare by identity only.
        return memberInfo;
    }

    /**
     * メンバー情報を格納する。
     *
     * @param memberInfo メンバー情報
     */
    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    /**
     * 記事投稿件数を取得する。
     *
     * @return 記事投稿件数
     */
    public int getArticleCount() {
        // Reads 0 until set. It is stored apart from articleList and is never checked against that
        // array's length.
        return articleCount;
    }

    /**
     * 記事投稿件数を格納する。
     *
     * @param articleCount 記事投稿件数
     */
    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    /**
     * 次頁情報を取得する。
     *
     * @return 次頁情報
     */
    public NextPageExistFlag getNextPageExistFlag() {
        // Null until set, so callers must check for null before reading the flag.
        return nextPageExistFlag;
    }

    /**
     * 次頁情報を格納する。
     *
     * @param nextPageExistFlag 次頁情報
     */
    public void setNextPageExistFlag(NextPageExistFlag nextPageExistFlag) {
        this.nextPageExistFlag = nextPageExistFlag;
    }

    /**
     * 記事情報配列を取得する。
     *
     * @return 記事情報配列
     */
    public ArticleInfo[] getArticleList() {
        // Returns the array itself, not a copy. It is null rather than empty until setArticleList
        // runs.
        return articleList;
    }

    /**
     * 記事情報配列を格納する。
     *
     * @param articleList 記事情報配列
     */
    public void setArticleList(ArticleInfo[] articleList) {
        this.articleList = articleList;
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
     * ラブメッセージ取得有無を取得する。
     *
     * @return ラブメッセージ取得有無
     */
    public int getMessageMovieExistFlg() {
        // A plain int with no range check: any value can be stored, and it reads 0 when never set.
        return messageMovieExistFlg;
    }

    /**
     * ラブメッセージ取得有無を格納する。
     *
     * @param messageMovieExistFlg ラブメッセージ取得有無
     */
    public void setMessageMovieExistFlg(int messageMovieExistFlg) {
        this.messageMovieExistFlg = messageMovieExistFlg;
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

    /**
     * 一斉送信可能ファンクラブ件数を取得する。
     *
     * @return 一斉送信可能ファンクラブ件数
     */
    public int getFanclubMemberCount() {
        // Reads 0 until set, which a reader cannot tell apart from a real count of zero.
        return fanclubMemberCount;
    }

    /**
     * 一斉送信可能ファンクラブ件数を格納する。
     *
     * @param fanclubMemberCount 一斉送信可能ファンクラブ件数
     */
    public void setFanclubMemberCount(int fanclubMemberCount) {
        this.fanclubMemberCount = fanclubMemberCount;
    }


}
