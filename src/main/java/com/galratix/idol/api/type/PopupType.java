package com.galratix.idol.api.type;

/**
 * ポップアップ種別
 */
public enum PopupType {
	/** ポップアップ非表示 */
	NONE(0),
	/** ポップアップ表示 */
	VISIBLE(1);

	/** コード */
	private int code;

	private PopupType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからPopupTypeを取得する。
	 * @param code コード
	 * @return PopupType
	 */
	public static PopupType getByCode(int code) {
		for (PopupType t : PopupType.values()) {
			if (t.getCode() == code) {
				return t;
			}
		}
		return null;
	}
}
