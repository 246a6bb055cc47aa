package com.galratix.idol.api.type;

/**
 * 特典開放フラグ
 *
 */
public enum RewardActivateFlg {

	/**
	 * 無効
	 */
	INVALID(0),

	/**
	 * 有効
	 */
	VALID(1);

	/** コード */
	private int code;

	private RewardActivateFlg(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * コードからRewardActivateFlgを取得する。
	 * @param code コード
	 * @return RewardActivateFlg
	 */
	public static RewardActivateFlg getByCode(int code) {
		for (RewardActivateFlg f : RewardActivateFlg.values()) {
			if (f.getCode() == code) {
				return f;
			}
		}
		// Only 0 and 1 map to a constant; other codes give null, which isValid treats as false.
		return null;
	}

	/**
	 * flg引数が特典開放されているかを確認するメソッドです。
	 * @param flg 確認するフラグ
	 * @return 特典開放されているか
	 */
	public static boolean isValid(RewardActivateFlg flg) {
		// Null and INVALID both give false; == is enough because each enum constant exists once.
		return RewardActivateFlg.VALID == flg;
	}


}
