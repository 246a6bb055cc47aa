package com.galratix.idol.api.type;

/**
 * ニュース区分
 */
public enum NewsType {
	/** 通常ニュース */
	NORMAL(0),
	/** 特別ニュース */
	SPECIAL(1);

	/** コード */
	private int code;

	private NewsType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからNewsTypeを取得する。
	 * @param code コード
	 * @return NewsType
	 */
	public static NewsType getByCode(int code) {
		for (NewsType f : NewsType.values()) {
			if (f.getCode() == code) {
				return f;
			}
		}
		// Only 0 and 1 map to a constant; any other code gives null, not NORMAL.
		return null;
	}


}
