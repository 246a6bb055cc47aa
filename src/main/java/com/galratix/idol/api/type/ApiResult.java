package com.galratix.idol.api.type;

/**
 * API内部処理成否フラグ
 */
public enum ApiResult {
	/** 成功  */
	SUCCESS(1),
	/** 失敗 */
	FAIL(0);

	/** コード */
	private int code;

	private ApiResult(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからApiResultを取得する。
	 * @param code コード
	 * @return ApiResult
	 */
	public static ApiResult getByCode(int code) {
		for (ApiResult r : ApiResult.values()) {
			if (r.getCode() == code) {
				return r;
			}
		}
		// Codes other than 0 and 1 give null, not FAIL, so null needs its own handling.
		return null;
	}
}
