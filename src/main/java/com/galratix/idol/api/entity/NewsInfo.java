/*
 * Describes one news item: ID, title, body, a YMDHMSDateTime timestamp, and the popup type that
 * goes with it.
 */
package com.galratix.idol.api.entity;

import com.galratix.idol.api.type.PopupType;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * お知らせ情報
 */
public class NewsInfo implements Serializable {

	/** お知らせID */
	private int newsId;

	/** タイトル */
	private String newsTitle;

	/** 本文 */
	private String newsArticle;

	/** お知らせ日時 */
	private YMDHMSDateTime newsDatetime;

	/** ポップアップ種別 */
	private PopupType popupType;

	public int getNewsId() {
		return newsId;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public String getNewsArticle() {
		return newsArticle;
	}

	public YMDHMSDateTime getNewsDatetime() {
		return newsDatetime;
	}

	/**
	 * The popup type is returned as stored, with no default applied when it is null.
	 */
	public PopupType getPopupType() {
		return popupType;
	}
}
