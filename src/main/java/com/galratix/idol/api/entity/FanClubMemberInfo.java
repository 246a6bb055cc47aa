/*
 * Holds a fan club member's ID, name, image path and yell level.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

/**
 * ファンクラブ会員情報
 */
public class FanClubMemberInfo implements Serializable {

	/** 会員ID */
	private int memberId;

	/** 会員名 */
	private String memberName;

	/** 会員画像パス */
	private String memberImg;

	/** エールレベル */
	private int memberLoveLevel;

	public int getMemberId() {
		return memberId;
	}

	/**
	 * memberId is the only field with a setter, so it is the only value a caller can change after
	 * creation.
	 */
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getMemberImg() {
		return memberImg;
	}

	public int getMemberLoveLevel() {
		return memberLoveLevel;
	}
}
