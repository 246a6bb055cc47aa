package com.galratix.idol.api.request.member;

import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * PutReportMemberのAPIへのリクエストパラメータ.
 *
 */
@SuppressWarnings("serial")
public class PutReportMemberRequest implements Serializable {

	/** 鍵. */
	private String key;

	/** アプリID. */
	private String appId;

	/** メンバーID. */
	private int memberId;

	/** 対象メンバーID. */
	private int targetMemberId;

	/** B-Date. */
	private YMDDateTime bDate;

	/**
	 * {@link PutReportMemberRequest#key}の取得.
	 *
	 * @return {@link PutReportMemberRequest#key}
	 */
	public String getKey() {
		// No serialVersionUID is declared, so changing fields changes the computed one and older
		// serialized forms stop reading.
		return key;
	}

	/**
	 * {@link PutReportMemberRequest#key}の設定.
	 *
	 * @param key
	 *            {@link PutReportMemberRequest#key}
	 */
	public void setKey(String key) {
		// The key is stored as given, whether null or empty.
		this.key = key;
	}

	/**
	 * {@link PutReportMemberRequest#appId}の取得.
	 *
	 * @return {@link PutReportMemberRequest#appId}
	 */
	public String getAppId() {
		return appId;
	}

	/**
	 * {@link PutReportMemberRequest#appId}の設定.
	 *
	 * @param appId
	 *            {@link PutReportMemberRequest#appId}
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * {@link PutReportMemberRequest#memberId}の取得.
	 *
	 * @return {@link PutReportMemberRequest#memberId}
	 */
	public int getMemberId() {
		return memberId;
	}

	/**
	 * {@link PutReportMemberRequest#memberId}の設定.
	 *
	 * @param memberId
	 *            {@link PutReportMemberRequest#memberId}
	 */
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	/**
	 * {@link PutReportMemberRequest#targetMemberId}の取得.
	 *
	 * @return {@link PutReportMemberRequest#targetMemberId}
	 */
	public int getTargetMemberId() {
		// Reads 0 when unset, the same as memberId.
		return targetMemberId;
	}

	/**
	 * {@link PutReportMemberRequest#targetMemberId}の設定.
	 *
	 * @param targetMemberId
	 *            {@link PutReportMemberRequest#targetMemberId}
	 */
	public void setTargetMemberId(int targetMemberId) {
		// Nothing stops targetMemberId from equalling memberId; the two are stored independently.
		this.targetMemberId = targetMemberId;
	}

	/**
	 * {@link PutReportMemberRequest#bDate}の取得.
	 *
	 * @return {@link PutReportMemberRequest#bDate}
	 */
	public YMDDateTime getbDate() {
		// Kept as getbDate so introspection names the property bDate, matching the field.
		return bDate;
	}

	/**
	 * {@link PutReportMemberRequest#bDate}の設定.
	 *
	 * @param bDate
	 *            {@link PutReportMemberRequest#bDate}
	 */
	public void setbDate(YMDDateTime bDate) {
		// Stores the given reference, null included, without copying it.
		this.bDate = bDate;
	}

}
