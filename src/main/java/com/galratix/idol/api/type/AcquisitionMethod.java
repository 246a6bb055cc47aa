package com.galratix.idol.api.type;

/**
 * 取得方法
 */
public enum AcquisitionMethod {
	/** アイドル提供 */
	IDOL(1),
	/** 協賛他 */
	NONIDOL(2),
	/** 全て */
	ALL(3);

	/** コード */
	private int code;

	private AcquisitionMethod(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからAcquisitionMethodを取得する。
	 * @param code コード
	 * @return AcquisitionMethod
	 */
	public static AcquisitionMethod getByCode(int code) {
		for (AcquisitionMethod m : AcquisitionMethod.values()) {
			if (m.getCode() == code) {
				return m;
			}
		}
		// Any code outside 1 to 3 gives null rather than an exception, so callers must check.
		return null;
	}
}
