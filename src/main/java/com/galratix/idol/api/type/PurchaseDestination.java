package com.galratix.idol.api.type;

/**
 * 課金購入先
 */
public enum PurchaseDestination {
	/** Google Play */
	GOOGLE_PLAY(1),
	/** iTunes */
	ITUNES(2);

	/** コード */
	private int code;

	private PurchaseDestination(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからPurchaseDestinationを取得する。
	 * @param code コード
	 * @return PurchaseDestination
	 */
	public static PurchaseDestination getByCode(int code) {
		for (PurchaseDestination f : PurchaseDestination.values()) {
			if (f.getCode() == code) {
				return f;
			}
		}
		// Only 1 and 2 map to a destination; any other code, including 0, gives null.
		return null;
	}
}
