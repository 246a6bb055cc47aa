/*
 * Serializable pair of strings for one advertisement link, its title and target URL, as held in
 * the link array of AdvertiseInfo; the accessors set and return them without checks.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

public class AdvertiseLinkInfo implements Serializable {

	private String advertiseLinkLabel; // 広告リンクのタイトル

	private String advertiseLinkUrl; // 広告リンクのURL


	public String getAdvertiseLinkLabel() {
		return advertiseLinkLabel;
	}

	public void setAdvertiseLinkLabel(String advertiseLinkLabel) {
		this.advertiseLinkLabel = advertiseLinkLabel;
	}

	public String getAdvertiseLinkUrl() {
		return advertiseLinkUrl;
	}

	public void setAdvertiseLinkUrl(String advertiseLinkUrl) {
		this.advertiseLinkUrl = advertiseLinkUrl;
	}
	
}
