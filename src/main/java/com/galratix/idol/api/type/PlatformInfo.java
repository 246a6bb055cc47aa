package com.galratix.idol.api.type;

/**
 * プラットフォーム情報
 */
public enum PlatformInfo {
	/** Android */
	ANDROID(1),
	/** iOS */
	IOS(2);

	/** コード */
	private int code;

	private PlatformInfo(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからPlatformInfoを取得する。
	 * @param code コード
	 * @return PlatformInfo
	 */
	public static PlatformInfo getByCode(int code) {
		for (PlatformInfo pi : PlatformInfo.values()) {
			if (pi.getCode() == code) {
				return pi;
			}
		}
		// Only 1 and 2 map to a platform; any other code, including 0, gives null.
		return null;
	}
}
