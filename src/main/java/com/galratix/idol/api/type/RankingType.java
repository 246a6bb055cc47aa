package com.galratix.idol.api.type;

/**
 * ランキング種別
 */
public enum RankingType {
	/** 本日 */
	TODAY(1),
	/** 今週 */
	THIS_WEEK(2),
	/** 今月 */
	THIS_MONTH(3),
	/** 累計 */
	CUMULATIVE(4),
	/** イベント */
	EVENT(5);

	/** コード */
	private int code;

	private RankingType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからRankingTypeを取得する。
	 * @param code コード
	 * @return RankingType
	 */
	public static RankingType getByCode(int code) {
		for (RankingType t : RankingType.values()) {
			if (t.getCode() == code) {
				return t;
			}
		}
		// Codes outside 1 to 5 give null; EVENT is matched only by code 5.
		return null;
	}
}
