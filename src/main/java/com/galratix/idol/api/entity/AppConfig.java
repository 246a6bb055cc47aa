/*
 * Serializable holder for application settings: API and image paths, size limits for image and
 * upload handling, the login bonus time of day as an HHMMTime, a set of help, legal and contact
 * page URLs, a store public key string and a reward flag. Every field has a plain getter and
 * setter with no validation. A field that is never set keeps its Java default, which is null for
 * the strings and HHMMTime and zero for the int fields.
 */
package com.galratix.idol.api.entity;

import com.galratix.idol.api.type.HHMMTime;

import java.io.Serializable;

public class AppConfig implements Serializable {
	private String apiPath; // APIサーバへのパス。

	private String imgPath; // イメージ配置場所。
	
	/**
	 * No unit is fixed by this class, and the value stays 0 if it is never set.
	 */
	private int maxImgSize; // 送信写真投稿の合成・送信する際のリサイズ時の大きさ.

	/**
	 * Like maxImgSize, this is an int whose unit is not fixed here; it defaults to 0.
	 */
	private int maxMoviewSize; // 送信の上限サイズ。

	/**
	 * Held as an HHMMTime object rather than a raw string; it is null until set.
	 */
	private HHMMTime loginBonuxTiming; // ログインボーナスの発行されるタイミング。

	private String operationGuideUrl; // 操作ガイドのURL。

	private String faqUrl; // よくある質問のURL。

	private String printFaqUrl; // パネルのよくある質問のURL。

	private String twitterUrl; //  Twitter公式アカウントのURL。

	private String licenseUrl; // ライセンス一覧のURL。

	private String privacyPolicyUrl; // プライバシーポリシーのURL。

	/**
	 * legallyUrl1 and legallyUrl2 point to two separate pages and are kept as separate fields
	 * rather than a list.
	 */
	private String legallyUrl1; // 特約店規制・誇大告知規制に関する表記ページ1のURL。

	private String legallyUrl2; // 特約店規制・誇大告知規制に関する表記ページ2のURL。

	private String infoUrl; // このアプリってなに？のURL。

	private String reviewUrl; // K:m@STER GALARYのレビューを書くのURL。

	private String corporateContactUrl; // 運営会社へのお問い合わせのURL。

	/**
	 * Stored and returned as the exact string given; the class does not decode or check the key.
	 */
	private String googlePlayKey; // google play に登録している暗号化公開鍵が設定される。

	/**
	 * An int flag; this class gives no meaning to particular values, and it is 0 when unset.
	 */
	private int rewardActiveFlg; // リワード報酬配布フラグ

	public String getApiPath() {
		return apiPath;
	}

	public void setApiPath(String apiPath) {
		this.apiPath = apiPath;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public int getMaxImgSize() {
		return maxImgSize;
	}

	public void setMaxImgSize(int maxImgSize) {
		this.maxImgSize = maxImgSize;
	}

	public int getMaxMoviewSize() {
		return maxMoviewSize;
	}

	public void setMaxMoviewSize(int maxMoviewSize) {
		this.maxMoviewSize = maxMoviewSize;
	}

	public HHMMTime getLoginBonuxTiming() {
		return loginBonuxTiming;
	}

	public void setLoginBonuxTiming(HHMMTime loginBonuxTiming) {
		this.loginBonuxTiming = loginBonuxTiming;
	}

	public String getOperationGuideUrl() {
		return operationGuideUrl;
	}

	public void setOperationGuideUrl(String operationGuideUrl) {
		this.operationGuideUrl = operationGuideUrl;
	}

	public String getFaqUrl() {
		return faqUrl;
	}

	public void setFaqUrl(String faqUrl) {
		this.faqUrl = faqUrl;
	}

	public String getPrintFaqUrl() {
		return printFaqUrl;
	}

	public void setPrintFaqUrl(String printFaqUrl) {
		this.printFaqUrl = printFaqUrl;
	}

	public String getTwitterUrl() {
		return twitterUrl;
	}

	public void setTwitterUrl(String twitterUrl) {
		this.twitterUrl = twitterUrl;
	}

	public String getLicenseUrl() {
		return licenseUrl;
	}

	public void setLicenseUrl(String licenseUrl) {
		this.licenseUrl = licenseUrl;
	}

	public String getPrivacyPolicyUrl() {
		return privacyPolicyUrl;
	}

	public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
		this.privacyPolicyUrl = privacyPolicyUrl;
	}

	public String getLegallyUrl1() {
		return legallyUrl1;
	}

	public void setLegallyUrl1(String legallyUrl1) {
		this.legallyUrl1 = legallyUrl1;
	}

	public String getLegallyUrl2() {
		return legallyUrl2;
	}

	public void setLegallyUrl2(String legallyUrl2) {
		this.legallyUrl2 = legallyUrl2;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

	public String getReviewUrl() {
		return reviewUrl;
	}

	public void setReviewUrl(String reviewUrl) {
		this.reviewUrl = reviewUrl;
	}

	public String getCorporateContactUrl() {
		return corporateContactUrl;
	}

	public void setCorporateContactUrl(String corporateContactUrl) {
		this.corporateContactUrl = corporateContactUrl;
	}

	public String getGooglePlayKey() {
		return googlePlayKey;
	}

	public void setGooglePlayKey(String googlePlayKey) {
		this.googlePlayKey = googlePlayKey;
	}

	public int getRewardActiveFlg() {
		return rewardActiveFlg;
	}

	/**
	 * Last of the accessors; like all the others, it assigns the value directly with no range
	 * check.
	 */
	public void setRewardActiveFlg(int rewardActiveFlg) {
		this.rewardActiveFlg = rewardActiveFlg;
	}

}
