/*
 * Estimates the current server time by saving the server's milliseconds together with
 * SystemClock.elapsedRealtime() at sync time, then adding the elapsed ticks since then. Elapsed
 * realtime is not affected by changes to the device clock. Before the first update, both fields
 * are zero, so the estimate is the epoch plus the time since boot.
 */
package com.galratix.idol.yell;

import android.os.SystemClock;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class TimeManager implements Serializable{
	
	private long serverMilliseconds;
	private long localTime;
	
	public TimeManager() { }
	
	public void updateServerTime(DateTime serverTime){
		updateServerTime(serverTime.getMillis());
	}
	
	public void updateServerTime(long currentTimeInMillis){
		serverMilliseconds = currentTimeInMillis;
		localTime = SystemClock.elapsedRealtime();
	}
	
	public DateTime getCurrentTime(){
		DateTime calculatedTime = new DateTime(serverMilliseconds);
		long diff = SystemClock.elapsedRealtime()-localTime;
		return calculatedTime.plusMillis((int)diff);
	}
	
	public int getDiffSecondsToTargetTime(DateTime targetTime){
		DateTime nowTime = getCurrentTime();
		Duration durationToTarget = new Duration(nowTime, targetTime);
		// Truncated to whole seconds, and negative once the target time has passed.
		return (int)durationToTarget.getStandardSeconds();
	}
	
	public long getServerMilliseconds(){ return serverMilliseconds; }
}
