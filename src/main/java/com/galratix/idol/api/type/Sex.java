package com.galratix.idol.api.type;

/**
 * 性別
 */
public enum Sex {
	/** 男性 */
	MALE(1),
	/** 女性 */
	FEMALE(2);

	/** コード */
	private int code;

	private Sex(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからSexを取得する。
	 * @param code コード
	 * @return Sex、該当なしはnull
	 */
	public static Sex getByCode(int code) {
		for (Sex t : Sex.values()) {
			if (t.getCode() == code) {
				return t;
			}
		}
		return null;
	}
}
