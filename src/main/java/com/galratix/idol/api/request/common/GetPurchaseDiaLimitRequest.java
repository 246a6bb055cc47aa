package com.galratix.idol.api.request.common;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * GetPurchaseDiaLimitのAPIへのリクエストパラメータ.
 *
 */
@SuppressWarnings("serial")
public class GetPurchaseDiaLimitRequest implements Serializable {

	/** 鍵. */
	private String key;

	/** アプリID. */
	private String appId;

	/** メンバーID. */
	private int memberId;

	/** ダイヤ購入券ID. */
	private int purchaseDiaId;

	/** 数量. */
	private int purchaseDiaLimit;

	/** B-Date. */
	private YMDDateTime bDate;

	/**
	 * {@link GetPurchaseDiaLimitRequest#key}の取得.
	 *
	 * @return {@link GetPurchaseDiaLimitRequest#key}
	 */
	public String getKey() {
		// Without a declared serialVersionUID, any change to the fields alters the computed one,
		// and earlier serialized instances no longer deserialize.
		return key;
	}

	/**
	 * {@link GetPurchaseDiaLimitRequest#key}の設定.
	 *
	 * @param key
	 *            {@link GetPurchaseDiaLimitRequest#key}
	 */
	public void setKey(String key) {
		// Setters validate nothing, so any string, null included, is kept.
		this.key = key;
	}

	/**
	 * {@link GetPurchaseDiaLimitRequest#appId}の取得.
	 *
	 * @return {@link GetPurchaseDiaLimitRequest#appId}
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * {@link GetPurchaseDiaLimitRequest#appId}の設定.
	 *
	 * @param appId
	 *            {@link GetPurchaseDiaLimitRequest#appId}
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * {@link GetPurchaseDiaLimitRequest#memberId}の取得.
	 *
	 * @return {@link GetPurchaseDiaLimitRequest#memberId}
	 */
	public int getMemberId() {
		return memberId;
	}

	/**
	 * {@link GetPurchaseDiaLimitRequest#memberId}の設定.
	 *
	 * @param memberId
	 *            {@link GetPurchaseDiaLimitRequest#memberId}
	 */
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	/**
	 * {@link GetPurchaseDiaLimitRequest#purchaseDiaId}の取得.
	 *
	 * @return {@link GetPurchaseDiaLimitRequest#purchaseDiaId}
	 */
	public int getPurchaseDiaId() {
		// Defaults to 0 when never set.
		return purchaseDiaId;
	}

	/**
	 * {@link GetPurchaseDiaLimitRequest#purchaseDiaId}の設定.
	 *
	 * @param purchaseDiaId
	 *            {@link GetPurchaseDiaLimitRequest#purchaseDiaId}
	 */
	public void setPurchaseDiaId(int purchaseDiaId) {
		this.purchaseDiaId = purchaseDiaId;
	}

	/**
	 * {@link GetPurchaseDiaLimitRequest#purchaseDiaLimit}の取得.
	 *
	 * @return {@link GetPurchaseDiaLimitRequest#purchaseDiaLimit}
	 */
	public int getPurchaseDiaLimit() {
		// Defaults to 0 when never set, which cannot be told apart from an explicit zero.
		return purchaseDiaLimit;
	}

	/**
	 * {@link GetPurchaseDiaLimitRequest#purchaseDiaLimit}の設定.
	 *
	 * @param purchaseDiaLimit
	 *            {@link GetPurchaseDiaLimitRequest#purchaseDiaLimit}
	 */
	public void setPurchaseDiaLimit(int purchaseDiaLimit) {
		// Stored without a range check, so zero or negative values pass through unchanged.
		this.purchaseDiaLimit = purchaseDiaLimit;
	}

	/**
	 * {@link GetPurchaseDiaLimitRequest#bDate}の取得.
	 *
	 * @return {@link GetPurchaseDiaLimitRequest#bDate}
	 */
	public YMDDateTime getbDate() {
		// Named getbDate, not getBDate, so bean introspection reports the property as bDate,
		// matching the field.
		return bDate;
	}

	/**
	 * {@link GetPurchaseDiaLimitRequest#bDate}の設定.
	 *
	 * @param bDate
	 *            {@link GetPurchaseDiaLimitRequest#bDate}
	 */
	public void setbDate(YMDDateTime bDate) {
		// Keeps the caller's reference itself, and null is accepted.
		this.bDate = bDate;
	}

}
