package com.galratix.idol.api.request.common;

import com.galratix.idol.api.type.PurchaseDestination;
import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * GetPointRateListのAPIへのリクエストパラメータ.
 *
 */
@SuppressWarnings("serial")
public class GetPointRateListRequest implements Serializable {

	/** 鍵. */
	private String key;

	/** アプリID. */
	private String appId;

	/** メンバーID. */
	private int memberId;

	/** 購入先. */
	private PurchaseDestination purchaseDestination;

	/** B-Date. */
	private YMDDateTime bDate;

	/**
	 * {@link GetPointRateListRequest#key}の取得.
	 *
	 * @return {@link GetPointRateListRequest#key}
	 */
	public String getKey() {
		// No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
		// removing fields breaks reading older serialized forms.
		return key;
	}

	/**
	 * {@link GetPointRateListRequest#key}の設定.
	 *
	 * @param key
	 *            {@link GetPointRateListRequest#key}
	 */
	public void setKey(String key) {
		// Nothing is checked, so null or empty strings are stored as given.
		this.key = key;
	}

	/**
	 * {@link GetPointRateListRequest#appId}の取得.
	 *
	 * @return {@link GetPointRateListRequest#appId}
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * {@link GetPointRateListRequest#appId}の設定.
	 *
	 * @param appId
	 *            {@link GetPointRateListRequest#appId}
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * {@link GetPointRateListRequest#purchaseDestination}の取得.
	 *
	 * @return {@link GetPointRateListRequest#purchaseDestination}
	 */
	public PurchaseDestination getPurchaseDestination() {
		return purchaseDestination;
	}

	/**
	 * {@link GetPointRateListRequest#purchaseDestination}の設定.
	 *
	 * @param purchaseDestination
	 *            {@link GetPointRateListRequest#purchaseDestination}
	 */
	public void setPurchaseDestination(PurchaseDestination purchaseDestination) {
		this.purchaseDestination = purchaseDestination;
	}

	/**
	 * {@link GetPointRateListRequest#bDate}の取得.
	 *
	 * @return {@link GetPointRateListRequest#bDate}
	 */
	public YMDDateTime getbDate() {
		// The lowercase b after get keeps the JavaBeans property name as bDate; getBDate would
		// yield BDate.
		return bDate;
	}

	/**
	 * {@link GetPointRateListRequest#bDate}の設定.
	 *
	 * @param bDate
	 *            {@link GetPointRateListRequest#bDate}
	 */
	public void setbDate(YMDDateTime bDate) {
		// Stores the given reference without copying it, and null is accepted.
		this.bDate = bDate;
	}

	/**
	 * {@link GetPointRateListRequest#memberId}の取得.
	 *
	 * @return {@link GetPointRateListRequest#memberId}
	 */
	public int getMemberId() {
		// Reads 0 until setMemberId is called, because the field is a primitive int.
		return memberId;
	}

	/**
	 * {@link GetPointRateListRequest#memberId}の設定.
	 *
	 * @param memberId
	 *            {@link GetPointRateListRequest#memberId}
	 */
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

}
