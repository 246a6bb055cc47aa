/*
 * Holds the user's love and diamond balance in memory, loads it lazily from app preferences, and
 * writes it back after each change. Recovery of loves over time is computed from the stored
 * recovery datetime plus the recovery interval in minutes, compared against the server-aligned
 * clock of the TimeManager. Only usePossessionLoves and updateAndGetYell synchronize on the
 * private lock; getters read the same object without it. The bar methods return percentages
 * computed with integer division.
 */
package com.galratix.idol.yell;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.preferences.AppPreferences;

import org.joda.time.DateTime;

public class LoveInfoManager{
	/**
	 * 恋プリ残高
	 */
	private LoveInfo loveInfo;

	private TimeManager timeManager;
	
	public int getPossessionLoves(){ return getLoveInfo().getPossessionLoves(); }
	public int getPossessionDiasFree(){ return getLoveInfo().getPossessionDiasFree(); }
	public int getPossessionDiasCharge(){ return getLoveInfo().getPossessionDiasCharge(); }
	public int getLoveLevelValue() { return getLoveInfo().getLoveLevelValue(); }
	/**
	 * The recovery interval is stored in minutes: 5 becomes 300 seconds.
	 */
	public int getLoveRecoveryTimeSeconds() { return getLoveInfo().getLoveRecoveryTime()*60; }
	public int getLoveExchangeValue() { return getLoveInfo().getLoveExchangeValue(); }
	
	private final Object lock = new Object();
	
	public LoveInfoManager(TimeManager aTimeManager){
		timeManager = aTimeManager;
	}
	
	/**
	 * Replaces the in-memory object and persists it immediately.
	 */
	public void updateLoveInfo(LoveInfo aLoveInfo){
		loveInfo = aLoveInfo;
		putLoveInfoToPreference(getLoveInfo());
	}
	
	/**
	 * Returns the new balance, or -1 when the balance is zero or below. The balance goes down and
	 * the loved count goes up by the same count, and both changes are persisted.
	 */
	public int usePossessionLoves(int count){
		synchronized(lock){
			int lovedCount = getLoveInfo().getLovedCount();
			int possessionLoves = getLoveInfo().getPossessionLoves();
			if(possessionLoves > 0){
				int newCount = possessionLoves - count;
				getLoveInfo().setPossessionLoves(newCount);
				getLoveInfo().setLovedCount(lovedCount + count);
				putLoveInfoToPreference(getLoveInfo());
				return newCount;
			}
			return -1;
		}
	}
	
	public String getLoveLevel() { return getLoveInfo().getLevel(); }
	public int getLoveMaxValue() { return getLoveInfo().getLoveMaxValue(); }
	
	public int getNextLvupBarValue(){
		int lovedCount = getLoveInfo().getLovedCount();
		int lovedCountNeeded = getLoveInfo().getLoveLevelValue();
		// Guards the division below. Example: loved 30 of 120 needed gives 25.
		if(lovedCountNeeded==0) return 0;
		return (lovedCount*100)/lovedCountNeeded;
	}
	
	public int getYellButtonBarValue(){
		// Calls updateAndGetYell first, so reading this bar can also apply and persist a pending
		// recovery. Example: 3 of max 5 gives 60.
		return (updateAndGetYell()*100) / getLoveMaxValue();
	}
	
	public int getPossessionLovesBarValue(){
		// Share of the current recovery interval that has already elapsed. Example: interval 300 s
		// with 120 s left gives (180*100)/300 = 60.
		return ((getLoveRecoveryTimeSeconds()-getCountDownSeconds())*100)/getLoveRecoveryTimeSeconds();
	}
	
	public int getPossessionDias(){
		return getLoveInfo().getPossessionDiasCharge() + getLoveInfo().getPossessionDiasFree();
	}
	
	public int getNextLvupLoves(){
		return getLoveInfo().getLoveLevelValue() - getLoveInfo().getLovedCount();
	}

	public DateTime getNextRecoveryTime(){
		DateTime recoveryTime = null;
		if(getLoveInfo().getRecoveryDatetime()!=null)recoveryTime = getLoveInfo().getRecoveryDatetime().getDateTime();
		// Without a stored recovery datetime, the next recovery is one interval after the device
		// clock, not the TimeManager clock.
		if(recoveryTime == null) return DateTime.now().plusMinutes(getLoveInfo().getLoveRecoveryTime());
		return recoveryTime.plusMinutes(getLoveInfo().getLoveRecoveryTime());
	}
	
	public int getCountDownSeconds(){
		return timeManager.getDiffSecondsToTargetTime(getNextRecoveryTime());
	}
	
	public int updateAndGetYell(){
		synchronized(lock){
			DateTime recoveryTime = null;
			if(getLoveInfo().getRecoveryDatetime()!=null)recoveryTime = getLoveInfo().getRecoveryDatetime().getDateTime();
			int loveCount = getLoveInfo().getPossessionLoves();
			int countDownMins = getLoveInfo().getLoveRecoveryTime();
			
			// With no recovery datetime, or at the maximum on the next line, no recovery is
			// applied.
			if(recoveryTime==null) return loveCount;
			if(loveCount >= getLoveMaxValue()) return loveCount;
			
			// Adds at most one love per call. The recovery datetime advances by one interval from
			// its previous value rather than from now, so several overdue intervals are caught up
			// over successive calls.
			if(getCountDownSeconds()<=0){
				loveCount++;
				DateTime newRecoveryTime = recoveryTime.plusMinutes(countDownMins);
				getLoveInfo().setPossessionLoves(loveCount);
				getLoveInfo().setRecoveryDatetime(new YMDHMSDateTime(newRecoveryTime));
				putLoveInfoToPreference(getLoveInfo());
			}
			return loveCount;
		}
	}
	
	private void putLoveInfoToPreference(LoveInfo aLoveInfo){
		// Creates a new AppPreferences on the application context for each write.
		AppPreferences appPref = new AppPreferences(IdolApplication.getAplContext());
		appPref.setLoveInfo(aLoveInfo);
	}

	public LoveInfo getLoveInfo(){
		// Lazy load: if the preference holds no LoveInfo, a new empty LoveInfo is used instead.
		if(loveInfo==null){
			AppPreferences appPref = new AppPreferences(IdolApplication.getAplContext());
			Object lovePref = appPref.getLoveInfo();
			if(lovePref instanceof LoveInfo) loveInfo = (LoveInfo)lovePref;
			else loveInfo = new LoveInfo();
		}
		return loveInfo;
	}
	
}
