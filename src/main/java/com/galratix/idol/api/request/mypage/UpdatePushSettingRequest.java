package com.galratix.idol.api.request.mypage;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * プッシュ通知設定リクエスト
 * 
 */
public class UpdatePushSettingRequest implements Serializable {

    /**
     * 認証キー
     */
    private String key;

    /**
     * アプリケーションID
     */
    private String appId;

    /**
     * お知らせ
     */
    private int pushConfig1;

    /**
     * 想い出し
     */
    private int pushConfig2;

    /**
     * ヨビダシ
     */
    private int pushConfig3;

    /**
     * フォロワー
     */
    private int pushConfig4;

    /**
     * ファンクラブ
     */
    private int pushConfig5;

    /**
     * 対戦
     */
    private int pushConfig6;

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
        // Unlike the other requests here, this one carries no memberId, only the key and appId.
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
     * お知らせを取得します。
     * 
     * @return pushConfig1 お知らせ
     */
    public int getPushConfig1() {
        // Settings 1–6 map, in that order, to お知らせ, 想い出し, ヨビダシ, フォロワー, ファンクラブ and 対戦. Any setting
        // not set is sent as 0.
        return pushConfig1;
    }

    /**
     * お知らせを設定します。
     * 
     * @param pushConfig1
     *            お知らせ
     */
    public void setPushConfig1(int pushConfig1) {
        this.pushConfig1 = pushConfig1;
    }

    /**
     * 想い出しを取得します。
     * 
     * @return pushConfig2 想い出し
     */
    public int getPushConfig2() {
        // Each pushConfig field is an independent int. No allowed range is fixed here, so any
        // value is stored.
        return pushConfig2;
    }

    /**
     * 想い出しを設定します。
     * 
     * @param pushConfig2
     *            想い出し
     */
    public void setPushConfig2(int pushConfig2) {
        this.pushConfig2 = pushConfig2;
    }

    /**
     * ヨビダシを取得します。
     * 
     * @return pushConfig3 ヨビダシ
     */
    public int getPushConfig3() {
        return pushConfig3;
    }

    /**
     * ヨビダシを設定します。
     * 
     * @param pushConfig3
     *            ヨビダシ
     */
    public void setPushConfig3(int pushConfig3) {
        this.pushConfig3 = pushConfig3;
    }

    /**
     * フォロワーを取得します。
     * 
     * @return pushConfig4 フォロワー
     */
    public int getPushConfig4() {
        return pushConfig4;
    }

    /**
     * フォロワーを設定します。
     * 
     * @param pushConfig4
     *            フォロワー
     */
    public void setPushConfig4(int pushConfig4) {
        this.pushConfig4 = pushConfig4;
    }

    /**
     * ファンクラブを取得します。
     * 
     * @return pushConfig5 ファンクラブ
     */
    public int getPushConfig5() {
        return pushConfig5;
    }

    /**
     * ファンクラブを設定します。
     * 
     * @param pushConfig5
     *            ファンクラブ
     */
    public void setPushConfig5(int pushConfig5) {
        this.pushConfig5 = pushConfig5;
    }

    /**
     * 対戦を設定します。
     * 
     * @param pushConfig6
     *            対戦
     */
    public void setPushConfig6(int pushConfig6) {
        // Here the setter is declared before its getter. Declaration order has no effect on bean
        // introspection.
        this.pushConfig6 = pushConfig6;
    }

    /**
     * 対戦を取得します。
     * 
     * @return pushConfig6 対戦
     */
    public int getPushConfig6() {
        // This defaults to 0 when unset, like the other five settings.
        return pushConfig6;
    }

    /**
     * 試験日時を取得します。
     * 試験環境の日時を指定したい時のみリクエストに設定可能。
     * 
     * @return 試験日時
     */
    public YMDDateTime getbDate() {
        // The getbDate spelling keeps the bean property name "bDate". This is null unless a test
        // date is supplied.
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
