package com.galratix.idol.api.type;

/**
 * 更新方法
 */
public enum UpdateMethod {
	/** 登録 */
	REGIST(1),
	/** 削除 */
	DELETE(2);

	/** コード */
	private int code;

	private UpdateMethod(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからUpdateMethodを取得する。
	 * @param code コード
	 * @return UpdateMethod
	 */
	public static UpdateMethod getByCode(int code) {
		for (UpdateMethod m : UpdateMethod.values()) {
			if (m.getCode() == code) {
				return m;
			}
		}
		// Only 1 and 2 map to a method; any other code gives null.
		return null;
	}
}
