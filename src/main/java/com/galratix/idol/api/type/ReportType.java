package com.galratix.idol.api.type;

/**
 * 通報種別
 */
public enum ReportType {
	/** コーデ */
	ARTICLE(1),
	/** コメント */
	COMMENT(2);

	private ReportType(int code) {
		this.code = code;
	}

	/** コード */
	private int code;

	public int getCode() {
		return code;
	}

	/**
	 * コードからReportTypeを取得する。
	 * @param code コード
	 * @return ReportType
	 */
	public static ReportType getByCode(int code) {
		for (ReportType t : ReportType.values()) {
			if (t.getCode() == code) {
				return t;
			}
		}
		// Only 1 and 2 map to a type; any other code gives null.
		return null;
	}
}
