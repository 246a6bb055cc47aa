/*
 * Describes one idol in a ranking with rank, identity, yell count and fan club flag, with the top
 * fans nested as FanRankingInfo rows.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

/**
 * アイドルランキング情報
 */
public class IdolRankingInfo implements Serializable {

	/** 順位 */
	private int rank;

	/** アイドルの会員ID */
	private int memberId;

	/** アイドル名 */
	private String memberName;

	/** アイドル画像パス */
	private String memberImg;

	/** エール数 */
	private int loveCount;

	/** ファンクラブ加入フラグ */
	private int fanclubMemberFlg;

	/** ファンランキング件数 */
	private int fanRankingCount;

	/** ファンランキング上位 */
	private FanRankingInfo[] fanRankingList;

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

	public int getLoveCount() {
		return loveCount;
	}

	/**
	 * The flag is a raw int; this class does not turn it into a boolean.
	 */
	public int getFanclubMemberFlg() {
		return fanclubMemberFlg;
	}

	public int getFanRankingCount() {
		return fanRankingCount;
	}

	/**
	 * Returns the stored array itself, so a caller's changes are seen by every other reader;
	 * fanRankingCount is a separate field and not derived from the array's length.
	 */
	public FanRankingInfo[] getFanRankingList() {
		return fanRankingList;
	}
}
