/*
 * Holds a date as a yyyyMMdd string, built from the raw string or from a Joda DateTime.
 * getDateTime parses that string back again on each call.
 */
package com.galratix.idol.api.type;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * yyyyMMdd形式の日時を表すクラスです。
 */
public class YMDDateTime implements Serializable {

	private static final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMdd");

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	private String dateTime;

	/**
	 * The string is stored unchecked, so a malformed value fails only later, when getDateTime
	 * parses it.
	 */
	public YMDDateTime(String datetime) {
		this.dateTime = datetime;
	}

	public YMDDateTime(DateTime datetime) {
		// A null DateTime leaves the string null, and then getDateTime and toString both return
		// null.
		if (datetime != null) {
			// Formatting keeps only year, month and day, so the time of day is lost and
			// getDateTime returns midnight.
			this.dateTime = datetime.toString(formatter);
		}
	}

	public DateTime getDateTime() {
		if (this.dateTime == null) {
			return null;
		}
		return DateTime.parse(this.dateTime, formatter);
	}

	@Override
	public String toString() {
		return this.dateTime;
	}
}
