/*
 * Holds one home-prefecture display name, exposed read-only.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

/**
 * 出身地マスタ情報(配列の添字がコード)
 */
public class HomePrefectureInfo implements Serializable {

	/** 表示名 */
	private String dataTitle;

	public String getDataTitle() {
		return dataTitle;
	}
}
