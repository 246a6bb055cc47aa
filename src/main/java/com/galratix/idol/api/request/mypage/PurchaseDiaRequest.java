package com.galratix.idol.api.request.mypage;

import com.galratix.idol.api.type.PurchaseDestination;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * ダイヤ購入リクエスト
 * 
 */
public class PurchaseDiaRequest implements Serializable {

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
     * 購入先
     */
    private PurchaseDestination purchaseDestination;

    /**
     * 購入ID Google、Apple購入時に必要
     */
    private String purchaseId;

    /**
     * 購入日時 Google Play、AppStore
     */
    private YMDHMSDateTime purchaseDatetime;

    /**
     * 購入ダイヤ
     */
    private int purchaseDia;

    /**
     * 購入金額 Google Play、AppStore
     */
    private int purchasePrice;

    /**
     * レシート Google Play、AppStore
     */
    private String purchaseReceipt;

    /**
     * 署名 Google Play
     */
    private String purchaseSignature;

    /**
     * 商品ID
     */
    private int purchaseDiaId;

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
     * 購入先を取得します。
     * 
     * @return 購入先
     */
    public PurchaseDestination getPurchaseDestination() {
        // This is null until set. The setter accepts any destination, or null.
        return purchaseDestination;
    }

    /**
     * 購入先を設定します。
     * 
     * @param purchaseDestination
     *            購入先
     */
    public void setPurchaseDestination(
            PurchaseDestination purchaseDestination) {
        this.purchaseDestination = purchaseDestination;
    }

    /**
     * 購入IDを取得します。
     * 
     * @return 購入ID
     */
    public String getPurchaseId() {
        // The field comment marks this as needed for Google and Apple purchases, but nothing here
        // requires it to be set.
        return purchaseId;
    }

    /**
     * 購入IDを設定します。
     * 
     * @param purchaseId
     *            購入ID
     */
    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    /**
     * 購入日時を取得します。
     * 
     * @return 購入日時
     */
    public YMDHMSDateTime getPurchaseDatetime() {
        return purchaseDatetime;
    }

    /**
     * 購入日時を設定します。
     * 
     * @param purchaseDatetime
     *            購入日時
     */
    public void setPurchaseDatetime(YMDHMSDateTime purchaseDatetime) {
        this.purchaseDatetime = purchaseDatetime;
    }

    /**
     * 購入ダイヤを取得します。
     * 
     * @return 購入ダイヤ
     */
    public int getPurchaseDia() {
        // purchaseDia is a quantity, while purchaseDiaId is a product id. Both are ints that
        // default to 0, so mixing them up raises no error.
        return purchaseDia;
    }

    /**
     * 購入ダイヤを設定します。
     * 
     * @param purchaseDia
     *            購入ダイヤ
     */
    public void setPurchaseDia(int purchaseDia) {
        this.purchaseDia = purchaseDia;
    }

    /**
     * 購入金額を取得します。
     * 
     * @return 購入金額
     */
    public int getPurchasePrice() {
        // The price is an int, so it is capped at 2,147,483,647, and an unset price reads 0.
        return purchasePrice;
    }

    /**
     * 購入金額を設定します。
     * 
     * @param purchasePrice
     *            購入金額
     */
    public void setPurchasePrice(int purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    /**
     * レシートを取得します。
     * 
     * @return レシート
     */
    public String getPurchaseReceipt() {
        // The receipt string is stored exactly as passed, with no trimming or decoding done here.
        return purchaseReceipt;
    }

    /**
     * レシートを設定します。
     * 
     * @param purchaseReceipt
     *            レシート
     */
    public void setPurchaseReceipt(String purchaseReceipt) {
        this.purchaseReceipt = purchaseReceipt;
    }

    /**
     * 署名を取得します。
     * 
     * @return 署名
     */
    public String getPurchaseSignature() {
        // Per the field comment the signature applies only to Google Play. It stays null unless
        // set.
        return purchaseSignature;
    }

    /**
     * 署名を設定します。
     * 
     * @param purchaseSignature
     *            署名
     */
    public void setPurchaseSignature(String purchaseSignature) {
        this.purchaseSignature = purchaseSignature;
    }

    /**
     * 商品IDを取得します。
     * 
     * @return 商品ID
     */
    public int getPurchaseDiaId() {
        // This is the product id, not the dia amount; see purchaseDia.
        return purchaseDiaId;
    }

    /**
     * 商品IDを設定します。
     * 
     * @param purchaseDiaId
     *            商品ID
     */
    public void setPurchaseDiaId(int purchaseDiaId) {
        this.purchaseDiaId = purchaseDiaId;
    }

    /**
     * 試験日時を取得します。
     * 試験環境の日時を指定したい時のみリクエストに設定可能。
     * 
     * @return 試験日時
     */
    public YMDDateTime getbDate() {
        // The getbDate spelling keeps the bean property name "bDate". This is null unless a test
        // date is given.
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
