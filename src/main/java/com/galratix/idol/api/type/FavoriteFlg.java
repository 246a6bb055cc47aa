package com.galratix.idol.api.type;

/**
 * テラPUSH(ファンクラブ)登録情報
 */
public enum FavoriteFlg {
	/** 非登録 */
	UNREGISTERED(0),
	/** 登録済 */
	REGISTERED(1);

	/** コード */
	private int code;

	private FavoriteFlg(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからFavoriteFlgを取得する。
	 * @param code コード
	 * @return FavoriteFlg
	 */
	public static FavoriteFlg getByCode(int code) {
		for (FavoriteFlg f : FavoriteFlg.values()) {
			if (f.getCode() == code) {
				return f;
			}
		}
		// Only 0 and 1 map to a constant; any other code gives null, not UNREGISTERED.
		return null;
	}
}
