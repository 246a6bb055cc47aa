/*
 * Holds a login-required error that carries, besides its message, member info, love info and the
 * response timestamp, the same kinds of data a normal response such as GetFanClubListResult
 * carries. Every field is read-only and reads null when the response omitted it.
 */
package com.galratix.idol.api.result.error;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * ログイン必須(結果コード91)のレスポンス
 */
public class RequiredLoginErrorResult implements Serializable {

    /** エラーメッセージ */
    private String message;

    /** 会員情報 */
    private MemberInfo memberInfo;

    /** ラブ情報 */
    private LoveInfo loveInfo;

    /** レスポンス日時 */
    private YMDHMSDateTime createDatetime;

    public String getMessage() {
        return message;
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
