package com.galratix.idol.api.type;

/**
 * ソートキー
 */
public enum SortKey {
	/** 最新投稿順 */
	RECENT(1),
	/** 好評順 */
	LOVE(2),
	/** コメント順 */
	COMMENT(3),
	/**  動画付き */
	MOVIE(4),
	/** 写真付き */
	PRINT(5);

	/** コード */
	private int code;

	private SortKey(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからSortKeyを取得する。
	 * @param code コード
	 * @return SortKey
	 */
	public static SortKey getByCode(int code) {
		for (SortKey k : SortKey.values()) {
			if (k.getCode() == code) {
				return k;
			}
		}
		// Codes outside 1 to 5 give null; callers must check before using the result.
		return null;
	}
}
