/*
 * Serializable holder for one news dialog row with three optional payloads: news, bonus and
 * agreement info. DialogNewsAdapter reads only the first non-null one in the order bonus, news,
 * agreement, and disables rows that carry agreement info. The fields are package-visible as well
 * as reachable through the accessors.
 */
package com.galratix.idol.view.list;

import com.galratix.idol.api.entity.AgreementInfo;
import com.galratix.idol.api.entity.BonusInfo;
import com.galratix.idol.api.entity.NewsInfo;

import java.io.Serializable;

public class DialogNewsData implements Serializable {
	
	NewsInfo newsInfo;
	BonusInfo bonusInfo;
	AgreementInfo agreementInfo;
	
	public NewsInfo getNewsInfo() {
		return newsInfo;
	}
	public void setNewsInfo(NewsInfo newsInfo) {
		this.newsInfo = newsInfo;
	}
	public BonusInfo getBonusInfo() {
		return bonusInfo;
	}
	public void setBonusInfo(BonusInfo bonusInfo) {
		this.bonusInfo = bonusInfo;
	}
	public AgreementInfo getAgreementInfo() {
		return agreementInfo;
	}
	public void setAgreementInfo(AgreementInfo agreementInfo) {
		this.agreementInfo = agreementInfo;
	}
}
