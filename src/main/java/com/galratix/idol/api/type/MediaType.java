package com.galratix.idol.api.type;

/**
 * コンテンツ種別
 */
public enum MediaType {
	/** 画像 */
	IMAGE(1),
	/** 動画 */
	MOVIE(2);

	/** コード */
	private int code;

	private MediaType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからMediaTypeを取得する。
	 * @param code コード
	 * @return MediaType、該当なしはnull
	 */
	public static MediaType getByCode(int code) {
		for (MediaType t : MediaType.values()) {
			if (t.getCode() == code) {
				return t;
			}
		}
		return null;
	}
}
