/*
 * Maps the paging flag code, 0 for no next page and 1 for a next page, to an enum constant and
 * back through getCode.
 */
package com.galratix.idol.api.type;

/**
 * ページング有無
 */
public enum NextPageExistFlag {
	/** なし */
	ABSENCE(0),
	/** あり */
	PRESENCE(1);

	/** コード */
	private int code;

	private NextPageExistFlag(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからNextPageExistFlagを取得する。
	 * @param code コード
	 * @return NextPageExistFlag
	 */
	public static NextPageExistFlag getByCode(int code) {
		for (NextPageExistFlag f : NextPageExistFlag.values()) {
			if (f.getCode() == code) {
				return f;
			}
		}
		// Any other code, such as 2, gives null rather than an exception, so callers must check
		// for null.
		return null;
	}
}
