/*
 * Serializable holder for the latest terms-of-use version and URL. The version is a String, not a
 * number, and the class itself does no parsing or comparison.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

public class AgreementInfo implements Serializable {
	private String agreementVer; // 最新の規約バージョン

	private String agreementUrl; // 最新の規約URL

	public String getAgreementVer() {
		return agreementVer;
	}

	public void setAgreementVer(String agreementVer) {
		this.agreementVer = agreementVer;
	}

	public String getAgreementUrl() {
		return agreementUrl;
	}

	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}

}
