/*
 * Holds one blood-type display name, exposed read-only.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

/**
 * 血液型マスタ情報(配列の添字がコード)
 */
public class BloodTypeInfo implements Serializable {

	/** 表示名 */
	private String dataTitle;

	public String getDataTitle() {
		return dataTitle;
	}
}
