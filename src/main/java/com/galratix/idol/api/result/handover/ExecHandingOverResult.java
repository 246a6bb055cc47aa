package com.galratix.idol.api.result.handover;

import com.galratix.idol.api.entity.BonusInfo;
import com.galratix.idol.api.entity.LinkInfo;
import com.galratix.idol.api.entity.LoginBonusInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.entity.PushInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * Result of executing a hand-over: member, push, link, bonus and love-letter data plus the
 * execution time. It declares no serialVersionUID, so the runtime derives one from the members,
 * and adding or renaming a field changes it.
 */
public class ExecHandingOverResult implements Serializable {
	/**
	 * メンバー情報
	 */
	private MemberInfo memberInfo;
	/**
	 * プッシュ設定
	 */
	private PushInfo pushInfo;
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
	 * 引き継ぎ実行日時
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
	 * @return pushInfo
	 */
	public PushInfo getPushInfo() {
	    return this.pushInfo;
	}
	/**
	 * @param pushInfo セットする pushInfo
	 */
	public void setPushInfo(PushInfo pushInfo) {
	    this.pushInfo = pushInfo;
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
	    // Stored as given and never checked against linkList. Callers keep it equal to the array
	    // length, and it stays 0 until set, even when an array is present.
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
