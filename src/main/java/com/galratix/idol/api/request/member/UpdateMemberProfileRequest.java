/*
 * Carries a full profile update: identity fields (key, app ID, member ID), text fields (name, kana
 * name, mail, self-introduction), a birthday, blood-type and home-prefecture codes, an image as a
 * Base64BinaryContainer with its size, a link-change flag, the link array and the back-date. Each
 * value goes in through a setter and comes out through a getter unchanged. The int fields read 0
 * when unset and the reference fields read null, so an untouched field cannot be told from an
 * explicit 0 or null.
 */
package com.galratix.idol.api.request.member;

import com.galratix.idol.api.entity.LinkInfo;
import com.galratix.idol.api.type.Base64BinaryContainer;
import com.galratix.idol.api.type.LinkModifyFlg;
import com.galratix.idol.api.type.MMDDDate;
import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * プロフィール更新リクエスト(POST, JSON)
 */
public class UpdateMemberProfileRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 会員ID */
    private int memberId;

    /** 会員名 */
    private String memberName;

    /** 会員名かな */
    private String memberNameKana;

    /** メールアドレス */
    private String memberMail;

    /** 自己紹介 */
    private String memberProfile;

    /** 誕生日 */
    private MMDDDate memberBirthday;

    /** 血液型コード */
    private int memberBloodType;

    /** 出身地コード */
    private int memberHomePrefecture;

    /** 会員画像 */
    private Base64BinaryContainer memberImg;

    /** 会員画像サイズ */
    private int memberImgSize;

    /** リンク変更フラグ */
    private LinkModifyFlg linkModifyFlg;

    /** リンク一覧 */
    private LinkInfo[] linkList;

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

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberNameKana() {
        return memberNameKana;
    }

    public void setMemberNameKana(String memberNameKana) {
        this.memberNameKana = memberNameKana;
    }

    public String getMemberMail() {
        return memberMail;
    }

    public void setMemberMail(String memberMail) {
        this.memberMail = memberMail;
    }

    public String getMemberProfile() {
        return memberProfile;
    }

    public void setMemberProfile(String memberProfile) {
        this.memberProfile = memberProfile;
    }

    public MMDDDate getMemberBirthday() {
        return memberBirthday;
    }

    public void setMemberBirthday(MMDDDate memberBirthday) {
        this.memberBirthday = memberBirthday;
    }

    public int getMemberBloodType() {
        return memberBloodType;
    }

    /**
     * Blood type is an int code with no range check here; any int, 0 included, is stored as given.
     */
    public void setMemberBloodType(int memberBloodType) {
        this.memberBloodType = memberBloodType;
    }

    public int getMemberHomePrefecture() {
        return memberHomePrefecture;
    }

    /**
     * The prefecture code works the same way: for example, setMemberHomePrefecture(99) is kept as
     * 99.
     */
    public void setMemberHomePrefecture(int memberHomePrefecture) {
        this.memberHomePrefecture = memberHomePrefecture;
    }

    public Base64BinaryContainer getMemberImg() {
        return memberImg;
    }

    /**
     * The image container reference is stored as passed; memberImgSize is a separate field and is
     * not derived from it.
     */
    public void setMemberImg(Base64BinaryContainer memberImg) {
        this.memberImg = memberImg;
    }

    public int getMemberImgSize() {
        return memberImgSize;
    }

    public void setMemberImgSize(int memberImgSize) {
        this.memberImgSize = memberImgSize;
    }

    public LinkModifyFlg getLinkModifyFlg() {
        return linkModifyFlg;
    }

    /**
     * The flag and the link array are set independently, and nothing here keeps them consistent,
     * so a list can be present while the flag is null, or the reverse.
     */
    public void setLinkModifyFlg(LinkModifyFlg linkModifyFlg) {
        this.linkModifyFlg = linkModifyFlg;
    }

    public LinkInfo[] getLinkList() {
        return linkList;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to its elements show through
     * getLinkList; null and an empty array are both accepted.
     */
    public void setLinkList(LinkInfo[] linkList) {
        this.linkList = linkList;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }
}
