package com.galratix.idol.api.request.mypage;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * 記事削除リクエスト
 * 
 */
public class DeleteArticleRequest implements Serializable {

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
     * 投稿ID
     */
    private int contributionId;

    /**
     * 試験日時 試験環境の日時を指定したい時のみリクエストに設定可能。
     */
    private YMDDateTime bDate;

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
     * 投稿IDを取得します。
     * 
     * @return 投稿ID
     */
    public int getContributionId() {
        // contributionId defaults to 0 when never set. Any int is accepted, including 0 and
        // negative values.
        return contributionId;
    }

    /**
     * 投稿IDを設定します。
     * 
     * @param contributionId
     *            投稿ID
     */
    public void setContributionId(int contributionId) {
        this.contributionId = contributionId;
    }

    /**
     * 試験日時を取得します。
     * 試験環境の日時を指定したい時のみリクエストに設定可能。
     * @return 試験日時
     */
    public YMDDateTime getbDate() {
        // The lower-case b in getbDate keeps the introspected property name "bDate". This is null
        // unless a test date is supplied.
        return bDate;
    }

    /**
     * 試験日時を設定します。
     * 試験環境の日時を指定したい時のみリクエストに設定可能。
     * @param bDate 試験日時
     */
    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }

}
