package com.galratix.idol.api.result.member;

import com.galratix.idol.api.entity.BonusInfo;
import com.galratix.idol.api.entity.LoginBonusInfo;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * Result of withdrawing a member: member, login-bonus, bonus and love-letter data plus the
 * withdrawal time. Unlike the login result it has no link fields. It declares no serialVersionUID,
 * so changing its fields changes the derived one.
 */
public class WithdrawMemberResult implements Serializable {
	/**
	 * メンバー情報
	 */
	private MemberInfo memberInfo;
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
	 * 退会実行日時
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
	    // Stored as given and never checked against bonusList. Callers keep it equal to the array
	    // length; it stays 0 until set.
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
	    // Holds the caller's own array, so later changes to its elements show through this result.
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
