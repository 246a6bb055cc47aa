/*
 * Holds a date and time as a yyyyMMddHHmmss string, built from the raw text or from a Joda
 * DateTime and parsed back to a DateTime on each getDateTime call. Equality and hash code depend
 * only on that stored string, so values can serve as map keys.
 */
package com.galratix.idol.api.type;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * yyyyMMddHHmmss形式の日時を表すクラスです。
 */
public class YMDHMSDateTime implements Serializable {

	private static final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMddHHmmss");

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	private String dateTime;

	/**
	 * The text is kept as given, so parse errors in it surface only when getDateTime is called.
	 */
	public YMDHMSDateTime(String datetime) {
		this.dateTime = datetime;
	}

	public YMDHMSDateTime(DateTime datetime) {
		if (datetime != null) {
			// A null DateTime leaves the string null, which getDateTime, toString, equals and
			// hashCode all accept.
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

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		YMDHMSDateTime that = (YMDHMSDateTime) o;

		// Compares the raw text, not the instant, so two values with the same text are equal and
		// two null strings are equal.
		return dateTime != null ? dateTime.equals(that.dateTime) : that.dateTime == null;

	}

	@Override
	public int hashCode() {
		// Uses 0 for a null string, matching equals, where two null strings count as equal.
		return dateTime != null ? dateTime.hashCode() : 0;
	}
}
