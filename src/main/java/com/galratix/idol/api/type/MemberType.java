package com.galratix.idol.api.type;

/**
 * ログインユーザ識別フラグ
 */
public enum MemberType {
	/** NON-MEMBER （非登録ユーザ） */
	NONMEMBER(0),
	/** MEMBER （メンバーログインユーザ） */
	MEMBER(1),
	/** IDOL アイドルログインユーザ */
	IDOL(2);

	/** コード */
	private int code;

	private MemberType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからMemberTypeを取得する。
	 * @param code コード
	 * @return MemberType
	 */
	public static MemberType getByCode(int code) {
		for (MemberType t : MemberType.values()) {
			if (t.getCode() == code) {
				return t;
			}
		}
		// Code 0 maps to NONMEMBER, not null; null is returned only for codes outside 0 to 2.
		return null;
	}
}
