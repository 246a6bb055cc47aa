package com.galratix.idol.api.request.mypage;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * ラブ変換リクエスト
 * 
 */
public class ExchangeDiaRequest implements Serializable {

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
     * 無料ラブ獲得ラブ数
     */
    private int acquisitionLoveFree;

    /**
     * 有料ラブ獲得ラブ数
     */
    private int acquisitionLoveCharge;

    /**
     * 無料ダイヤ使用ダイヤ数
     */
    private int useDiaFree;

    /**
     * 有料ダイヤ使用ダイヤ数
     */
    private int useDiaCharge;

    /**
     * 試験日時
     * 試験環境の日時を指定したい時のみリクエストに設定可能。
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
     * 無料ラブ獲得ラブ数を取得します。
     * 
     * @return 無料ラブ獲得ラブ数
     */
    public int getAcquisitionLoveFree() {
        // Free and paid love counts are kept in separate fields. Nothing here adds them together
        // or checks them against the dia counts.
        return acquisitionLoveFree;
    }

    /**
     * 無料ラブ獲得ラブ数を設定します。
     * 
     * @param acquisitionLoveFree
     *            無料ラブ獲得ラブ数
     */
    public void setAcquisitionLoveFree(int acquisitionLoveFree) {
        this.acquisitionLoveFree = acquisitionLoveFree;
    }

    /**
     * 有料ラブ獲得ラブ数を取得します。
     * 
     * @return 有料ラブ獲得ラブ数
     */
    public int getAcquisitionLoveCharge() {
        // This defaults to 0 when unset, which reads the same as gaining no paid love.
        return acquisitionLoveCharge;
    }

    /**
     * 有料ラブ獲得ラブ数を設定します。
     * 
     * @param acquisitionLoveCharge
     *            有料ラブ獲得ラブ数
     */
    public void setAcquisitionLoveCharge(int acquisitionLoveCharge) {
        this.acquisitionLoveCharge = acquisitionLoveCharge;
    }

    /**
     * 無料ダイヤ使用ダイヤ数を取得します。
     * 
     * @return 無料ダイヤ使用ダイヤ数
     */
    public int getUseDiaFree() {
        // Free and paid dia usage are also held apart, so each can be 0 on its own. Negative
        // values are not rejected.
        return useDiaFree;
    }

    /**
     * 無料ダイヤ使用ダイヤ数を設定します。
     * 
     * @param useDiaFree
     *            無料ダイヤ使用ダイヤ数
     */
    public void setUseDiaFree(int useDiaFree) {
        this.useDiaFree = useDiaFree;
    }

    /**
     * 有料ダイヤ使用ダイヤ数を取得します。
     * 
     * @return 有料ダイヤ使用ダイヤ数
     */
    public int getUseDiaCharge() {
        return useDiaCharge;
    }

    /**
     * 有料ダイヤ使用ダイヤ数を設定します。
     * 
     * @param useDiaCharge
     *            有料ダイヤ使用ダイヤ数
     */
    public void setUseDiaCharge(int useDiaCharge) {
        this.useDiaCharge = useDiaCharge;
    }

    /**
     * 試験日時を取得します。
     * 試験環境の日時を指定したい時のみリクエストに設定可能。
     * 
     * @return 試験日時
     */
    public YMDDateTime getbDate() {
        // The getbDate spelling keeps the bean property name "bDate". This stays null outside
        // test-date use.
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
}
