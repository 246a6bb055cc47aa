/*
 * Parameter holder for a member's message-movie list: key, app ID, member ID and back-date, each
 * written by a setter and read by a getter with no checks.
 */
package com.galratix.idol.api.request.mypage;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * メッセージ動画一覧取得リクエスト(GET)
 */
public class GetMessageMovieListRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 会員ID */
    private int memberId;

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

    public int getMemberId() {
        return memberId;
    }

    /**
     * memberId is a primitive int, so an unset member reads 0, and any value, negative included,
     * is stored as given.
     */
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }
}
