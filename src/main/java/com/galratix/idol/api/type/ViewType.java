package com.galratix.idol.api.type;

/**
 * リンク先の表示方法
 */
public enum ViewType {
	/** アプリ内ブラウザ */
	INTERNAL_BROWSER(1),
	/** 外部ブラウザ */
	EXTERNAL_BROWSER(2);

	/** コード */
	private int code;

	private ViewType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからViewTypeを取得する。
	 * @param code コード
	 * @return ViewType、該当なしはnull
	 */
	public static ViewType getByCode(int code) {
		for (ViewType t : ViewType.values()) {
			if (t.getCode() == code) {
				return t;
			}
		}
		return null;
	}
}
