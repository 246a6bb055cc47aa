package com.galratix.idol.api.request.mypage;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * ファンクラブ用メンバーリスト取得リクエスト
 * 
 */
public class GetFanClubListRequest implements Serializable {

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
     * 試験日時 試験環境の日時を指定したい時のみリクエストに設定可能。
     */
    private YMDDateTime bDate;

    /**
     * メンバー画像サイズ
     * 0:50px
     * 1:100px
     * 2:200px
     */
    private int memberImgSize;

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
        // memberId is an int that reads 0 when never set.
        this.memberId = memberId;
    }

    /**
     * 試験日時を取得します。
     * 試験環境の日時を指定したい時のみリクエストに設定可能。
     * 
     * @return 試験日時
     */
    public YMDDateTime getbDate() {
        // The getbDate spelling keeps the bean property name "bDate". This is null unless a test
        // date is set.
        return bDate;
    }

    /**
     * 試験日時を設定します。
     * 試験環境の日時を指定したい時のみリクエストに設定可能。
     * 
     * @param bDate
     *            試験日時
     */
    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }

    /**
     * メンバー画像サイズを取得します。
     * 
     * @return memberImgSize メンバー画像サイズ
     */
    public int getMemberImgSize() {
        // An unset value is 0, which the field comment maps to 50px. Codes outside 0–2 are stored
        // without any check.
        return memberImgSize;
    }

    /**
     * メンバー画像サイズを設定します。
     * 
     * @param memberImgSize
     *            メンバー画像サイズ
     */
    public void setMemberImgSize(int memberImgSize) {
        this.memberImgSize = memberImgSize;
    }

}
