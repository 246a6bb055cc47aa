/*
 * Bundles one progress-log entry for a purchase: key, app ID, device ID, platform, member ID, a
 * process code string, transaction and purchase IDs, free text and back-date. The accessors form
 * plain pairs with no validation, so the request carries exactly what the caller last set.
 * memberId is the only primitive; every other field stays null until set.
 */
package com.galratix.idol.api.request.common;

import com.galratix.idol.api.type.PlatformInfo;
import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * 購入処理の進捗ログ送信リクエスト(GET)
 */
public class PutLogRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 端末ID */
    private String deviceId;

    /** プラットフォーム */
    private PlatformInfo platformInfo;

    /** 会員ID */
    private int memberId;

    /** 処理コード(PutLogManagerの定数) */
    private String processCode;

    /** トランザクションID */
    private String transactionId;

    /** 購入ID */
    private String purchaseId;

    /** 付加テキスト */
    private String text;

    /** バックデート */
    private YMDDateTime bDate;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public PlatformInfo getPlatformInfo() {
        return platformInfo;
    }

    public void setPlatformInfo(PlatformInfo platformInfo) {
        this.platformInfo = platformInfo;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getProcessCode() {
        return processCode;
    }

    /**
     * processCode is a free String, not checked against any set of allowed codes; any text, empty
     * or null, is stored.
     */
    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * The transaction and purchase IDs are separate strings that this class neither compares nor
     * links, so either may be null while the other is set.
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }
}
