/*
 * Gathers the client's identity and environment for the app-info fetch: key, app ID, device ID,
 * platform, app version, device model, OS version, device token, back-date and API version. Every
 * field is a reference type, so an unset one reads back as null rather than zero. The class only
 * stores and returns values and does no parsing or comparison of the version strings.
 */
package com.galratix.idol.api.request.common;

import com.galratix.idol.api.type.PlatformInfo;
import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * アプリ情報取得リクエスト(GET)
 */
public class GetAppInfoRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 端末ID */
    private String deviceId;

    /** プラットフォーム */
    private PlatformInfo platformInfo;

    /** アプリバージョン */
    private String appVer;

    /** 端末機種 */
    private String model;

    /** OSバージョン */
    private String osVer;

    /** デバイストークン */
    private String deviceToken;

    /** バックデート */
    private YMDDateTime bDate;

    /** APIバージョン */
    private String apiVersion;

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

    /**
     * Stores the given PlatformInfo reference itself; null is accepted.
     */
    public void setPlatformInfo(PlatformInfo platformInfo) {
        this.platformInfo = platformInfo;
    }

    public String getAppVer() {
        return appVer;
    }

    /**
     * Version strings are kept verbatim, so "1.10" and "1.1" stay distinct values here; any
     * ordering of versions is left to whoever reads them.
     */
    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
