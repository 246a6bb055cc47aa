/*
 * Describes one idol whose fan club the user has joined, with name, image path, group name, and
 * the club's update and end times.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

/**
 * ファンクラブ情報(加入しているアイドル)
 */
public class FanClubInfo implements Serializable {

	/** アイドルの会員ID */
	private int memberId;

	/** アイドル名 */
	private String memberName;

	/** アイドル画像パス */
	private String memberImg;

	/** グループ名 */
	private String memberGroupName;

	/** ファンクラブ更新日時 */
	private String fanClubUpdateDatetime;

	/** ファンクラブ期限日時 */
	private String fanClubEndDatetime;

	public int getMemberId() {
		return memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getMemberImg() {
		return memberImg;
	}

	public String getMemberGroupName() {
		return memberGroupName;
	}

	/**
	 * Both times are kept as raw strings; this class does no date parsing.
	 */
	public String getFanClubUpdateDatetime() {
		return fanClubUpdateDatetime;
	}

	public String getFanClubEndDatetime() {
		return fanClubEndDatetime;
	}
}
