/*
 * Maps the ranking exclusion code, 0 to include in the full ranking and 1 to leave out, to an enum
 * constant and back through getCode.
 */
package com.galratix.idol.api.type;

/**
 * 全ランキングフラグ
 */
public enum RankingExcludeFlg {

	/** 全ランキングに含める */
	NO_EXCLUDE(0),
	/** 全ランキングに含めない */
	EXCLUDE(1);

	/** コード */
	private int code;

	private RankingExcludeFlg(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからRankingExcludeFlgを取得する。
	 * @param code コード
	 * @return RankingExcludeFlg
	 */
	public static RankingExcludeFlg getByCode(int code) {
		for (RankingExcludeFlg f : RankingExcludeFlg.values()) {
			if (f.getCode() == code) {
				return f;
			}
		}
		// An unknown code such as 2 returns null instead of throwing, so callers must handle null.
		return null;
	}
}
