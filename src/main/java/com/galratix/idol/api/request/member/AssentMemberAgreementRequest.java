package com.galratix.idol.api.request.member;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * AssentMemberAgreementのAPIへのリクエストパラメータ.
 *
 */
@SuppressWarnings("serial")
public class AssentMemberAgreementRequest implements Serializable {

	/** 鍵. */
	private String key;

	/** アプリID. */
	private String appId;

	/** メンバーID. */
	private int memberId;

	/** 同意しているバージョン. */
	private String agreementVer;

	/** デバイストークン. */
	private String deviceToken;

	/** B-Date. */
	private YMDDateTime bDate;

	/**
	 * {@link AssentMemberAgreementRequest#key}の取得.
	 *
	 * @return {@link AssentMemberAgreementRequest#key}
	 */
	public String getKey() {
		// Serializable without a declared serialVersionUID, so field changes alter the computed ID
		// and break deserializing earlier instances.
		return key;
	}

	/**
	 * {@link AssentMemberAgreementRequest#key}の設定.
	 *
	 * @param key
	 *            {@link AssentMemberAgreementRequest#key}
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * {@link AssentMemberAgreementRequest#appId}の取得.
	 *
	 * @return {@link AssentMemberAgreementRequest#appId}
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * {@link AssentMemberAgreementRequest#appId}の設定.
	 *
	 * @param appId
	 *            {@link AssentMemberAgreementRequest#appId}
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * {@link AssentMemberAgreementRequest#memberId}の取得.
	 *
	 * @return {@link AssentMemberAgreementRequest#memberId}
	 */
	public int getMemberId() {
		return memberId;
	}

	/**
	 * {@link AssentMemberAgreementRequest#memberId}の設定.
	 *
	 * @param memberId
	 *            {@link AssentMemberAgreementRequest#memberId}
	 */
	public void setMemberId(int memberId) {
		// memberId is a primitive, so an unset value reads as 0, not null.
		this.memberId = memberId;
	}

	/**
	 * {@link AssentMemberAgreementRequest#agreementVer}の取得.
	 *
	 * @return {@link AssentMemberAgreementRequest#agreementVer}
	 */
	public String getAgreementVer() {
		return agreementVer;
	}

	/**
	 * {@link AssentMemberAgreementRequest#agreementVer}の設定.
	 *
	 * @param agreementVer
	 *            {@link AssentMemberAgreementRequest#agreementVer}
	 */
	public void setAgreementVer(String agreementVer) {
		// agreementVer is kept as an opaque string, with no format check or version comparison
		// applied here.
		this.agreementVer = agreementVer;
	}

	/**
	 * {@link AssentMemberAgreementRequest#deviceToken}の取得.
	 *
	 * @return {@link AssentMemberAgreementRequest#deviceToken}
	 */
	public String getDeviceToken() {
		return deviceToken;
	}

	/**
	 * {@link AssentMemberAgreementRequest#deviceToken}の設定.
	 *
	 * @param deviceToken
	 *            {@link AssentMemberAgreementRequest#deviceToken}
	 */
	public void setDeviceToken(String deviceToken) {
		// deviceToken may be null or empty, because nothing here checks it.
		this.deviceToken = deviceToken;
	}

	/**
	 * {@link AssentMemberAgreementRequest#bDate}の取得.
	 *
	 * @return {@link AssentMemberAgreementRequest#bDate}
	 */
	public YMDDateTime getbDate() {
		// The getbDate spelling keeps the bean property named bDate; renaming it to getBDate
		// changes the property to BDate.
		return bDate;
	}

	/**
	 * {@link AssentMemberAgreementRequest#bDate}の設定.
	 *
	 * @param bDate
	 *            {@link AssentMemberAgreementRequest#bDate}
	 */
	public void setbDate(YMDDateTime bDate) {
		// Stores the reference directly, and null is accepted.
		this.bDate = bDate;
	}

}
