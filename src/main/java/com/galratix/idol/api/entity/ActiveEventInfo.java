/*
 * Serializable holder for a link to an event schedule page, made of its URL and the label shown
 * for it; both are plain strings that are set and read without checks.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

public class ActiveEventInfo implements Serializable {
	// イベント予定ページURL
	private String eventLinkUrl;

	// イベント予定ページ表示名
	private String eventLinkLabel;

	public String getEventLinkUrl() {
		return eventLinkUrl;
	}

	public void setEventLinkUrl(String eventLinkUrl) {
		this.eventLinkUrl = eventLinkUrl;
	}

	public String getEventLinkLabel() {
		return eventLinkLabel;
	}

	public void setEventLinkLabel(String eventLinkLabel) {
		this.eventLinkLabel = eventLinkLabel;
	}
}
