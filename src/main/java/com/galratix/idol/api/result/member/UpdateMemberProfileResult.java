/*
 * Holds a MemberInfo, a LoveInfo and a YMDHMSDateTime behind plain getters and setters, with no
 * validation or derived values.
 */
package com.galratix.idol.api.result.member;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * A new instance has all three fields null, and serializing it needs each held object to be
 * serializable.
 */
public class UpdateMemberProfileResult implements Serializable {
	/**
	 * メンバー情報
	 */
	private MemberInfo memberInfo;
	/**
	 * ラブレター情報
	 */
	private LoveInfo loveInfo;
	/**
	 * 登録日時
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
	    // Stores the caller's reference without copying it; null is accepted.
	    this.memberInfo = memberInfo;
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
	    // Returns null if the setter was never called.
	    return this.createDatetime;
	}
	/**
	 * @param createDatetime セットする createDatetime
	 */
	public void setCreateDatetime(YMDHMSDateTime createDatetime) {
	    this.createDatetime = createDatetime;
	}


}
