package com.galratix.idol.api.type;

/**
 * 誕生日フラグ
 */
public enum BirthdayFlag {
	/** 非誕生日 */
	NO(0),
	/** 誕生日 */
	YES(1);

	/** コード */
	private int code;

	private BirthdayFlag(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからBirthdayFlagを取得する。
	 * @param code コード
	 * @return BirthdayFlag
	 */
	public static BirthdayFlag getByCode(int code) {
		for (BirthdayFlag f : BirthdayFlag.values()) {
			if (f.getCode() == code) {
				return f;
			}
		}
		// Only 0 and 1 map to a constant; any other code gives null.
		return null;
	}
}
