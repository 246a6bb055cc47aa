/*
 * Holds a four-digit time such as "0930", parsed into hour 9 and minute 30 and written back
 * zero-padded by toString.
 */
package com.galratix.idol.api.type;

import java.io.Serializable;

public class HHMMTime implements Serializable{
	private int hour;
	private int minute;

	/**
	 * Only the first four characters are read, with no range check; a shorter string or non-digits
	 * throw.
	 */
	public HHMMTime(String time) {
		this.hour = Integer.valueOf(time.substring(0, 2));
		this.minute = Integer.valueOf(time.substring(2, 4));
	}

	public int getHour(){
		return hour;
	}

	public int getMinute(){
		return minute;
	}

	@Override
	public String toString(){
		return String.format("%1$02d", hour) + String.format("%1$02d", minute);
	}
}
