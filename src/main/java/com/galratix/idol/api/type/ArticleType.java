package com.galratix.idol.api.type;

/**
 * コーデ記事種別フラグ
 */
public enum ArticleType {
	/** 通常投稿 */
	NORMAL_POST(1),
	/** タイアップ広告 */
	TIEUP_ADVERTISE(2),
	/** 純広告 */
	PURE_ADVERTISE(3);

	/** コード */
	private int code;

	private ArticleType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからArticleTypeを取得する。
	 * @param code コード
	 * @return ArticleType
	 */
	public static ArticleType getByCode(int code) {
		for (ArticleType t : ArticleType.values()) {
			if (t.getCode() == code) {
				return t;
			}
		}
		// Codes outside 1 to 3 give null; callers must check before using the result.
		return null;
	}
}
