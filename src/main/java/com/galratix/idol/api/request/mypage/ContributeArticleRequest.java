package com.galratix.idol.api.request.mypage;

import com.galratix.idol.api.type.Base64BinaryContainer;
import com.galratix.idol.api.type.MediaType;
import com.galratix.idol.api.type.Sex;
import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * 投稿記事作成リクエスト
 * 
 */
public class ContributeArticleRequest implements Serializable {

    /**
     * 認証キー
     */
    private String key;

    /**
     * アプリケーションID
     */
    private String appId;

    /**
     * ユーザID
     */
    private int memberId;

    /**
     * 投稿性別
     */
    private Sex contSex;

    /**
     * 投稿テキスト
     */
    private String contText;

    /**
     * 投稿画像ファイル数
     */
    private int mediaCount;

    /**
     * 投稿ファイルタイプ
     */
    private MediaType contType1;

    /**
     * 投稿画像ファイル
     */
    private Base64BinaryContainer contImg1;

    /**
     * 投稿動画ファイル
     */
    private Base64BinaryContainer contMovie1;

    /**
     * ツイートフラグ 0:しない。1:する。
     */
    private int tweetFlg;

    /**
     * ツイート用トークン
     */
    private String twitterToken;

    /**
     * ツイート用トークンシークレット
     */
    private String twitterTokenSecret;

    /**
     * 試験日時 試験環境の日時を指定したい時のみリクエストに設定可能。
     */
    private YMDDateTime bDate;

    /**
     *  ファンクラブ記事フラグ
     */
    private int fanClubFlg;

    /**
     * 認証キーを取得します。
     * 
     * @return 認証キー
     */
    public String getKey() {
        return key;
    }

    /**
     * 認証キーを設定します。
     * 
     * @param key
     *            認証キー
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * アプリケーションIDを取得します。
     * 
     * @return アプリケーションID
     */
    public String getAppId() {
        return appId;
    }

    /**
     * アプリケーションIDを設定します。
     * 
     * @param appId
     *            アプリケーションID
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * ユーザIDを取得します。
     * 
     * @return ユーザID
     */
    public int getMemberId() {
        // memberId is a primitive int, so it reads 0 if never set and an unset id can't be told
        // from an id of 0.
        return memberId;
    }

    /**
     * ユーザIDを設定します。
     * 
     * @param memberId
     *            ユーザID
     */
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    /**
     * 投稿性別を取得します。
     * 
     * @return 投稿性別
     */
    public Sex getContSex() {
        return contSex;
    }

    /**
     * 投稿性別を設定します。
     * 
     * @param contSex
     *            投稿性別
     */
    public void setContSex(Sex contSex) {
        this.contSex = contSex;
    }

    /**
     * 投稿テキストを取得します。
     * 
     * @return 投稿テキスト
     */
    public String getContText() {
        return contText;
    }

    /**
     * 投稿テキストを設定します。
     * 
     * @param contText
     *            投稿テキスト
     */
    public void setContText(String contText) {
        this.contText = contText;
    }

    /**
     * 投稿画像ファイル数を取得します。
     * 
     * @return 投稿画像ファイル数
     */
    public int getMediaCount() {
        return mediaCount;
    }

    /**
     * 投稿画像ファイル数を設定します。
     * 
     * @param mediaCount
     *            投稿画像ファイル数
     */
    public void setMediaCount(int mediaCount) {
        // The count is stored as given. Nothing here checks it against whether contImg1 or
        // contMovie1 is set, and negative values are accepted.
        this.mediaCount = mediaCount;
    }

    /**
     * 投稿ファイルタイプを取得します。
     * 
     * @return 投稿ファイルタイプ
     */
    public MediaType getContType1() {
        // This is null until set. Only one type slot exists, and it sits beside one image slot and
        // one movie slot.
        return contType1;
    }

    /**
     * 投稿ファイルタイプを設定します。
     * 
     * @param contType1
     *            投稿ファイルタイプ
     */
    public void setContType1(MediaType contType1) {
        this.contType1 = contType1;
    }

    /**
     * 投稿画像ファイルを取得します。
     * 
     * @return 投稿画像ファイル
     */
    public Base64BinaryContainer getContImg1() {
        // This returns the reference held by the field, so the caller and this request share one
        // container object.
        return contImg1;
    }

    /**
     * 投稿画像ファイルを設定します。
     * 
     * @param contImg1
     *            投稿画像ファイル
     */
    public void setContImg1(Base64BinaryContainer contImg1) {
        this.contImg1 = contImg1;
    }

    /**
     * 投稿動画ファイルを取得します。
     * 
     * @return 投稿動画ファイル
     */
    public Base64BinaryContainer getContMovie1() {
        return contMovie1;
    }

    /**
     * 投稿動画ファイルを設定します。
     * 
     * @param contMovie1
     *            投稿動画ファイル
     */
    public void setContMovie1(Base64BinaryContainer contMovie1) {
        this.contMovie1 = contMovie1;
    }

    /**
     * ツイートフラグ 0:しない。1:する。を取得します。
     * 
     * @return ツイートフラグ
     */
    public int getTweetFlg() {
        // The default of 0 means no tweet under the field's 0/1 rule. Values other than 0 and 1
        // are stored without complaint.
        return tweetFlg;
    }

    /**
     * ツイートフラグ 0:しない。1:する。を設定します。
     * 
     * @param tweetFlg
     *            ツイートフラグ
     */
    public void setTweetFlg(int tweetFlg) {
        this.tweetFlg = tweetFlg;
    }

    /**
     * ツイート用トークンを取得します。
     * 
     * @return ツイート用トークン
     */
    public String getTwitterToken() {
        return twitterToken;
    }

    /**
     * ツイート用トークンを設定します。
     * 
     * @param twitterToken
     *            ツイート用トークン
     */
    public void setTwitterToken(String twitterToken) {
        this.twitterToken = twitterToken;
    }

    /**
     * ツイート用トークンシークレットを取得します。
     * 
     * @return ツイート用トークンシークレット
     */
    public String getTwitterTokenSecret() {
        return twitterTokenSecret;
    }

    /**
     * ツイート用トークンシークレットを設定します。
     * 
     * @param twitterTokenSecret
     *            ツイート用トークンシークレット
     */
    public void setTwitterTokenSecret(String twitterTokenSecret) {
        this.twitterTokenSecret = twitterTokenSecret;
    }

    /**
     * 試験日時を取得します。
     * 試験環境の日時を指定したい時のみリクエストに設定可能。
     * @return 試験日時
     */
    public YMDDateTime getbDate() {
        // The accessor is spelled getbDate, with a lower-case b, so that bean introspection
        // derives the property name "bDate" and it matches the field. Renaming it to getBDate
        // would derive "BDate" instead.
        return bDate;
    }

    /**
     * 試験日時を設定します。
     * 試験環境の日時を指定したい時のみリクエストに設定可能。
     * @param bDate 試験日時
     */
    public void setbDate(YMDDateTime bDate) {
        // Leave this null in normal use: the field comment allows it only when pinning the test
        // environment's date.
        this.bDate = bDate;
    }

    /**
     *  ファンクラブ記事フラグ 0:しない。1:する。を取得します。
     * 
     * @return  ファンクラブ記事フラグ
     */
    public int getFanClubFlg() {
        // fanClubFlg also defaults to 0 when never set. The setter does not limit the value to 0
        // or 1.
        return fanClubFlg;
    }

    /**
     *  ファンクラブ記事フラグ 0:しない。1:する。を設定します。
     * 
     * @param  fanClubFlg ファンクラブ記事フラグ
     */
    public void setFanClubFlg(int fanClubFlg) {
        this.fanClubFlg = fanClubFlg;
    }

}
