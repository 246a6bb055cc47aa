/*
 * Collects one viewing-log entry for a reward video: key, app and member IDs, device ID, log type,
 * video name and log ID. Unlike its sibling requests it has no back-date field. Every value is
 * kept exactly as set and returned by the matching getter, with no validation or defaulting beyond
 * Java's own 0 and null.
 */
package com.galratix.idol.api.request.advertise;

import java.io.Serializable;

/**
 * リワード動画の視聴ログ書き込みリクエスト(GET, b_dateなし)
 */
public class WriteLogInfoRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 会員ID */
    private int memberId;

    /** 端末ID */
    private String deviceId;

    /** ログ種別ID */
    private int typeId;

    /** 動画名 */
    private String videoName;

    /** ログID */
    private int logId;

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

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * typeId and logId are plain ints with no allowed range checked here; for example,
     * setTypeId(-1) is kept as -1.
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }
}
