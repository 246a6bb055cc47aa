/*
 * Describes one row of a fan ranking: rank, member ID, name and image path, the image's pixel
 * size, level and yell count, all read-only.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

/**
 * ファンランキング情報
 */
public class FanRankingInfo implements Serializable {

	/** 順位 */
	private int rank;

	/** 会員ID */
	private int memberId;

	/** 会員名 */
	private String memberName;

	/** 会員画像パス */
	private String memberImg;

	/** 会員画像の幅(px) */
	private int memberImgPixX;

	/** 会員画像の高さ(px) */
	private int memberImgPixY;

	/** レベル */
	private int level;

	/** エール数 */
	private int loveCount;

	public int getRank() {
		return rank;
	}

	public int getMemberId() {
		return memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getMemberImg() {
		return memberImg;
	}

	/**
	 * Width and height are returned as stored; nothing here checks them against the image itself.
	 */
	public int getMemberImgPixX() {
		return memberImgPixX;
	}

	public int getMemberImgPixY() {
		return memberImgPixY;
	}

	public int getLevel() {
		return level;
	}

	public int getLoveCount() {
		return loveCount;
	}
}
