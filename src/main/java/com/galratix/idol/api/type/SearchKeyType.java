package com.galratix.idol.api.type;

/**
 * 検索種別
 */
public enum SearchKeyType {

	/** 検索種別指定なし */
	NONE(-1),
	/** キーワード */
	KEYWORD(0),
	/** アイドルグループ */
	IDOL_GROUP(1),
	/** 広告グループ */
	ADVERTISE_GROUP(2);

	/** コード */
	private int code;

	private SearchKeyType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードから{@code SearchKeyType} を取得します。
	 * @param code コード
	 * @return SearchKeyType
	 */
	public static SearchKeyType getByCode(int code) {
		for (SearchKeyType t : SearchKeyType.values()) {
			if (t.getCode() == code) {
				return t;
			}
		}
		// Code -1 returns NONE, not null; null is returned only for codes outside -1 to 2.
		return null;
	}
}
