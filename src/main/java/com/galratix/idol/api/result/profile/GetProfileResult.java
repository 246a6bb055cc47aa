/*
 * Represents the member-profile response: member details, a link count with its LinkInfo array, a
 * LoveInfo and a response timestamp. Besides plain accessors it defines value equality, so two
 * instances with matching field values are equal and hash alike, which lets them act as keys in
 * hash-based collections. Because every field is mutable, changing one after the object is placed
 * in such a collection changes its hash code.
 */
package com.galratix.idol.api.result.profile;

import com.galratix.idol.api.entity.LinkInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;
import java.util.Arrays;

/**
 * メンバー情報取得APIのレスポンス
 *
 */
public class GetProfileResult implements Serializable {

    /** メンバー情報 */
    private MemberInfo memberInfo;
    
    /** リンク件数 */
    private int linkCount;

    /** リンク情報配列 */
    private LinkInfo[] linkList;

    /** ラブ件数 */
    private LoveInfo loveInfo;

    /** レスポンス日時 */
    private YMDHMSDateTime createDatetime;
    
    
    /**
     * メンバー情報を取得する。
     *
     * @return メンバー情報
     */
    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    /**
     * メンバー情報を格納する。
     *
     * @param memberInfo メンバー情報
     */
    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    /**
     * リンク件数を取得する。
     *
     * @return リンク件数
     */
    public int getLinkCount() {
        return linkCount;
    }

    /**
     * リンク件数を格納する。
     *
     * @param linkCount リンク件数
     */
    public void setLinkCount(int linkCount) {
        this.linkCount = linkCount;
    }

    /**
     * リンク情報配列を取得する。
     *
     * @return リンク情報配列
     */
    public LinkInfo[] getLinkList() {
        return linkList;
    }

    /**
     * リンク情報配列を格納する。
     *
     * @param linkList リンク情報配列
     */
    public void setLinkList(LinkInfo[] linkList) {
        // The array is stored by reference; equals and hashCode below read its elements, so edits
        // to them change both results.
        this.linkList = linkList;
    }

    /**
     * ラブ件数を取得する。
     *
     * @return ラブ件数
     */
    public LoveInfo getLoveInfo() {
        return loveInfo;
    }

    /**
     * ラブ件数を格納する。
     *
     * @param loveInfo ラブ件数
     */
    public void setLoveInfo(LoveInfo loveInfo) {
        this.loveInfo = loveInfo;
    }

    /**
     * レスポンス日時を取得する。
     *
     * @return レスポンス日時
     */
    public YMDHMSDateTime getCreateDatetime() {
        return createDatetime;
    }

    /**
     * レスポンス日時を格納する。
     *
     * @param createDatetime レスポンス日時
     */
    public void setCreateDatetime(YMDHMSDateTime createDatetime) {
        this.createDatetime = createDatetime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so an instance of a subclass never equals a plain
        // GetProfileResult.
        if (o == null || getClass() != o.getClass()) return false;

        GetProfileResult result = (GetProfileResult) o;

        // The int field is compared first, so a count mismatch returns before any object
        // comparison.
        if (linkCount != result.linkCount) return false;
        if (createDatetime != null ? !createDatetime.equals(result.createDatetime) : result.createDatetime != null)
            return false;
        // Compares the arrays element by element, so two distinct arrays with equal entries match,
        // and two nulls match.
        if (!Arrays.equals(linkList, result.linkList)) return false;
        if (loveInfo != null ? !loveInfo.equals(result.loveInfo) : result.loveInfo != null) return false;
        if (memberInfo != null ? !memberInfo.equals(result.memberInfo) : result.memberInfo != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each null field contributes 0. For example, with all object fields null and linkCount 2,
        // the value goes 0, then 31*0+2=2, then 62, 1922 and finally 59582.
        int result = memberInfo != null ? memberInfo.hashCode() : 0;
        result = 31 * result + linkCount;
        result = 31 * result + (linkList != null ? Arrays.hashCode(linkList) : 0);
        result = 31 * result + (loveInfo != null ? loveInfo.hashCode() : 0);
        result = 31 * result + (createDatetime != null ? createDatetime.hashCode() : 0);
        return result;
    }
}
