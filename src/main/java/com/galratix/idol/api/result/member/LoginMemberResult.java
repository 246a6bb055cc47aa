package com.galratix.idol.api.result.member;

import com.galratix.idol.api.entity.BonusInfo;
import com.galratix.idol.api.entity.LinkInfo;
import com.galratix.idol.api.entity.LoginBonusInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * Result of a member login. It carries the same link and bonus fields as the hand-over result,
 * plus the login time. It declares no serialVersionUID, so changing its fields changes the derived
 * one.
 */
public class LoginMemberResult implements Serializable {
	/**
	 * メンバー情報
	 */
	private MemberInfo memberInfo;
	/**
	 * リンク数
	 */
	private int linkCount;
	/**
	 * リンク
	 */
	private LinkInfo[] linkList;
	/**
	 * ログインボーナス
	 */
	private LoginBonusInfo loginBonusInfo;
	/**
	 * ボーナス数
	 */
	private int bonusCount;
	/**
	 * ボーナスリスト
	 */
	private BonusInfo[] bonusList;
	/**
	 * ラブレター情報
	 */
	private LoveInfo loveInfo;
	/**
	 * ログイン実行日時
	 */
	private YMDHMSDateTime createDatetime;
	/**
	 * @return memberInfo
	 */
	public MemberInfo getMemberInfo() {
	    return this.memberInfo;
	}
	/**
	 * @param memberInfo セットする memberInfo
	 */
	public void setMemberInfo(MemberInfo memberInfo) {
	    this.memberInfo = memberInfo;
	}
	/**
	 * @return linkCount
	 */
	public int getLinkCount() {
	    return this.linkCount;
	}
	/**
	 * @param linkCount セットする linkCount
	 */
	public void setLinkCount(int linkCount) {
	    // Stored as given, with no check against linkList. Callers keep it equal to the array
	    // length; it stays 0 until set.
	    this.linkCount = linkCount;
	}
	/**
	 * @return linkList
	 */
	public LinkInfo[] getLinkList() {
	    return this.linkList;
	}
	/**
	 * @param linkList セットする linkList
	 */
	public void setLinkList(LinkInfo[] linkList) {
	    // Holds the caller's own array, so later changes to its elements show through this result.
	    this.linkList = linkList;
	}
	/**
	 * @return loginBonusInfo
	 */
	public LoginBonusInfo getLoginBonusInfo() {
	    return this.loginBonusInfo;
	}
	/**
	 * @param loginBonusInfo セットする loginBonusInfo
	 */
	public void setLoginBonusInfo(LoginBonusInfo loginBonusInfo) {
	    this.loginBonusInfo = loginBonusInfo;
	}
	/**
	 * @return bonusCount
	 */
	public int getBonusCount() {
	    return this.bonusCount;
	}
	/**
	 * @param bonusCount セットする bonusCount
	 */
	public void setBonusCount(int bonusCount) {
	    // As with linkCount, only the caller keeps this equal to bonusList's length.
	    this.bonusCount = bonusCount;
	}
	/**
	 * @return bonusList
	 */
	public BonusInfo[] getBonusList() {
	    return this.bonusList;
	}
	/**
	 * @param bonusList セットする bonusList
	 */
	public void setBonusList(BonusInfo[] bonusList) {
	    this.bonusList = bonusList;
	}
	/**
	 * @return loveInfo
	 */
	public LoveInfo getLoveInfo() {
	    return this.loveInfo;
	}
	/**
	 * @param loveInfo セットする loveInfo
	 */
	public void setLoveInfo(LoveInfo loveInfo) {
	    this.loveInfo = loveInfo;
	}
	/**
	 * @return createDatetime
	 */
	public YMDHMSDateTime getCreateDatetime() {
	    return this.createDatetime;
	}
	/**
	 * @param createDatetime セットする createDatetime
	 */
	public void setCreateDatetime(YMDHMSDateTime createDatetime) {
	    this.createDatetime = createDatetime;
	}


}
