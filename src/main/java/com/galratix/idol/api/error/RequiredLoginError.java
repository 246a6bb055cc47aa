/*
 * An ApiError raised when login is required. Besides the message, it carries the member info, love
 * info and creation time given at construction, and each can be read through its getter.
 */
package com.galratix.idol.api.error;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import jp.co.belsatro.commons.api.ApiError;

/**
 * ログインが必要な場合に返すエラー。
 */
public class RequiredLoginError extends ApiError {

    /**
     * 会員情報のエンティティ
     */
    private MemberInfo memberInfo;

    /**
     * エール情報のエンティティ
     */
    private LoveInfo loveInfo;

    /**
     * 作成日時
     */
    private YMDHMSDateTime createDatetime;

    public RequiredLoginError(String message, MemberInfo memberInfo, LoveInfo loveInfo, YMDHMSDateTime createDatetime) {
        // The three values are stored exactly as passed, with no null checks, so any of the
        // getters may return null.
        super(message);

        this.memberInfo = memberInfo;
        this.loveInfo = loveInfo;
        this.createDatetime = createDatetime;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public LoveInfo getLoveInfo() {
        return loveInfo;
    }

    public YMDHMSDateTime getCreateDatetime() {
        return createDatetime;
    }
}
