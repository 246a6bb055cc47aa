/*
 * Holds a named link from a profile; both fields can be set as well as read.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

/**
 * プロフィールのリンク情報
 */
public class LinkInfo implements Serializable {

	/** リンク名 */
	private String linkName;

	/** リンクURL */
	private String linkUrl;

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
