package com.galratix.idol.api.type;

/**
 * 重複更新判定フラグ
 */
public enum LinkModifyFlg {

	/**
	 * 変更なし
	 */
	NO_CHANGE(0),

	/**
	 * 変更あり
	 */
	CHANGED(1);

	/** コード */
	private int code;

	private LinkModifyFlg(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからLinkModifyFlgを取得する。
	 * @param code コード
	 * @return LinkModifyFlg
	 */
	public static LinkModifyFlg getByCode(int code) {
		for (LinkModifyFlg f : LinkModifyFlg.values()) {
			if (f.getCode() == code) {
				return f;
			}
		}
		// Only 0 and 1 map to a constant; any other code gives null, not NO_CHANGE.
		return null;
	}
}
