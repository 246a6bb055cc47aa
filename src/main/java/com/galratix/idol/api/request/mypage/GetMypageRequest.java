package com.galratix.idol.api.request.mypage;

import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * マイページ取得リクエスト
 * 
 */
public class GetMypageRequest implements Serializable {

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
     * ページ番号
     */
    private int pageNo;

    /**
     * 取得件数
     */
    private int acquisitionCount;

    /**
     * メンバー画像サイズ
     * 0:50px
     * 1:100px
     * 2:200px
     */
    private int memberImgSize;

    /**
     * 投稿画像サイズ
     * 0:50px
     * 1:100px
     * 2:200px
     */
    private int contImgSize;

    /**
     * インフォ画像サイズ
     * 0:50px
     * 1:100px
     * 2:200px
     */
    private int infoImgSize;

    /**
     * 試験日時 試験環境の日時を指定したい時のみリクエストに設定可能。
     */
    private YMDDateTime bDate;

    /**
     * 受信日時 試験環境の日時を指定したい時のみリクエストに設定可能。
     */
    private YMDHMSDateTime rTime;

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
     * ページ番号を取得します。
     * 
     * @return ページ番号
     */
    public int getPageNo() {
        // pageNo defaults to 0 when unset. This class does not fix whether pages count from 0 or
        // 1.
        return pageNo;
    }

    /**
     * ページ番号を設定します。
     * 
     * @param pageNo
     *            ページ番号
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * 取得件数を取得します。
     * 
     * @return 取得件数
     */
    public int getAcquisitionCount() {
        // acquisitionCount defaults to 0, and no upper or lower bound is applied here.
        return acquisitionCount;
    }

    /**
     * 取得件数を設定します。
     * 
     * @param acquisitionCount
     *            取得件数
     */
    public void setAcquisitionCount(int acquisitionCount) {
        this.acquisitionCount = acquisitionCount;
    }

    /**
     * メンバー画像サイズを取得します。
     * 
     * @return memberImgSize メンバー画像サイズ
     */
    public int getMemberImgSize() {
        // Size codes follow the field comment: 0 is 50px, 1 is 100px and 2 is 200px, so each step
        // doubles the edge. An unset value of 0 asks for 50px.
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

    /**
     * 投稿画像サイズを取得します。
     * 
     * @return contImgSize 投稿画像サイズ
     */
    public int getContImgSize() {
        // Same code table as memberImgSize. Each image size field here is set independently of the
        // others.
        return contImgSize;
    }

    /**
     * 投稿画像サイズを設定します。
     * 
     * @param contImgSize
     *            投稿画像サイズ
     */
    public void setContImgSize(int contImgSize) {
        this.contImgSize = contImgSize;
    }

    /**
     * インフォ画像サイズを取得します。
     * 
     * @return infoImgSize インフォ画像サイズ
     */
    public int getInfoImgSize() {
        // Same 0/1/2 to 50/100/200px table. Values outside 0–2 pass through unchecked.
        return infoImgSize;
    }

    /**
     * インフォ画像サイズを設定します。
     * 
     * @param infoImgSize
     *            インフォ画像サイズ
     */
    public void setInfoImgSize(int infoImgSize) {
        this.infoImgSize = infoImgSize;
    }

    /**
     * 試験日時を取得します。
     * 試験環境の日時を指定したい時のみリクエストに設定可能。
     * 
     * @return 試験日時
     */
    public YMDDateTime getbDate() {
        // The getbDate spelling keeps the property name "bDate". Both bDate and rTime stay null
        // outside test-environment use.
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
     * 受信日時を取得します。
     * 試験環境の日時を指定したい時のみリクエストに設定可能。
     * 
     * @return 受信日時
     */
    public YMDHMSDateTime getrTime() {
        // The accessor is spelled getrTime, with a lower-case r, so introspection yields the
        // property "rTime". Renaming it to getRTime would yield "RTime".
        return rTime;
    }

    /**
     * 受信日時を設定します。
     * 試験環境の日時を指定したい時のみリクエストに設定可能。
     * 
     * @param rTime
     *            受信日時
     */
    public void setrTime(YMDHMSDateTime rTime) {
        this.rTime = rTime;
    }

}
