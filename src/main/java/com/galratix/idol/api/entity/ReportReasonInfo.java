/*
 * Read-only reason master record: a display title and a numeric-string code, exposed through
 * getters, with no setter or constructor assigning either field.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

/**
 * 通報理由マスタ情報
 */
public class ReportReasonInfo implements Serializable {

	/** 表示名 */
	private String dataTitle;

	/** 通報理由コード(数字の文字列) */
	private String dataValue;

	public String getDataTitle() {
		return dataTitle;
	}

	public String getDataValue() {
		return dataValue;
	}
}
