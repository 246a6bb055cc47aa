package com.galratix.idol.api.type;

/**
 * 認証区分
 */
public enum AuthenticationType {
	/** メールアドレス認証 */
	EMAIL(1),
	/** Twitter認証 */
	TWITTER(2),
	/** DMM認証 */
	DMM(3);

	/** コード */
	private int code;

	private AuthenticationType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからAuthenticationTypeを取得する。
	 * @param code コード
	 * @return AuthenticationType、該当なしはnull
	 */
	public static AuthenticationType getByCode(int code) {
		for (AuthenticationType t : AuthenticationType.values()) {
			if (t.getCode() == code) {
				return t;
			}
		}
		return null;
	}
}
