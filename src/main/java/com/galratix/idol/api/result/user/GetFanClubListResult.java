/*
 * Holds one page of an idol's fan-club member list along with love info and the response time.
 * nextPage is an int, so it reads 0 when the response omitted it, while the object fields read
 * null.
 */
package com.galratix.idol.api.result.user;

import com.galratix.idol.api.entity.FanClubMemberInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * アイドルのファンクラブ会員一覧取得APIのレスポンス
 * (api.result.mypage.GetFanClubListResultは自分の加入ファンクラブ一覧で、別物)
 */
public class GetFanClubListResult implements Serializable {

    /** ラブ情報 */
    private LoveInfo loveInfo;

    /** レスポンス日時 */
    private YMDHMSDateTime createDatetime;

    /** ファンクラブ会員情報配列 */
    private FanClubMemberInfo[] fanClubMemberList;

    /** 次ページ番号 */
    private int nextPage;

    public LoveInfo getLoveInfo() {
        return loveInfo;
    }

    public YMDHMSDateTime getCreateDatetime() {
        return createDatetime;
    }

    /**
     * Returns the array itself, not a copy, so changes made by a caller show up here.
     */
    public FanClubMemberInfo[] getFanClubMemberList() {
        return fanClubMemberList;
    }

    public int getNextPage() {
        return nextPage;
    }
}
