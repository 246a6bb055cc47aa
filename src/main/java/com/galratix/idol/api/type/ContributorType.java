package com.galratix.idol.api.type;

/**
 * コントリビューター種別
 */
public enum ContributorType {
	/** member :メンバー */
	MEMBER(1),
	/** idol : アイドル */
	IDOL(2),
	/** all : 全て */
	ALL(3);

	/** コード */
	private int code;

	private ContributorType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからContributorTypeを取得する。
	 * @param code コード
	 * @return ContributorType
	 */
	public static ContributorType getByCode(int code) {
		for (ContributorType t : ContributorType.values()) {
			if (t.getCode() == code) {
				return t;
			}
		}
		// Codes outside 1 to 3 give null, and ALL is matched only by code 3.
		return null;
	}
}
