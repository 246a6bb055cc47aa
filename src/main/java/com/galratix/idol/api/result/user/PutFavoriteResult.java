/*
 * Carries the result of registering or removing a favourite account: the love info and the time it
 * was created. Both are set and read through plain accessors with no checks, and either stays null
 * until its setter is called.
 */
package com.galratix.idol.api.result.user;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * 推しアカウント登録/解除APIの結果クラスです。
 * <p>
 * 各プロパティの詳細は取得元APIの戻り値を参照してください。</p>
 */
public class PutFavoriteResult implements Serializable {

	/**
	 * LOVE情報
	 */
	private LoveInfo loveInfo;

	/**
	 * LOVE情報作成日時
	 * <p> {@code loveInfo}を作成した日時</p>
	 */
	private YMDHMSDateTime createDatetime;

	public LoveInfo getLoveInfo() {
		return loveInfo;
	}

	public void setLoveInfo(LoveInfo loveInfo) {
		this.loveInfo = loveInfo;
	}

	public YMDHMSDateTime getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(YMDHMSDateTime createDatetime) {
		this.createDatetime = createDatetime;
	}
}
