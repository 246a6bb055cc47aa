package com.galratix.idol.api.type;

import java.io.Serializable;

/**
 * MMdd形式の月日を表すクラスです(年を持たない誕生日など)。
 */
public class MMDDDate implements Serializable {

	private int month;

	private int day;

	/**
	 * Reads the first four characters as MMdd, so "0307" gives month 3, day 7; shorter input
	 * throws.
	 */
	public MMDDDate(String date) {
		this.month = Integer.valueOf(date.substring(0, 2));
		this.day = Integer.valueOf(date.substring(2, 4));
	}

	public MMDDDate(int month, int day) {
		this.month = month;
		this.day = day;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	@Override
	public String toString() {
		// Pads each part to two digits, so month 3 and day 7 give "0307".
		return String.format("%1$02d", month) + String.format("%1$02d", day);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MMDDDate)) {
			return false;
		}
		MMDDDate that = (MMDDDate) o;
		return month == that.month && day == that.day;
	}

	@Override
	public int hashCode() {
		return 31 * month + day;
	}
}
