/*
 * Holds one snapshot of a user's love-related counters, dia balances and timestamps as a mutable,
 * serializable bean filled through its setters. The class does no calculation or validation: each
 * setter stores its argument as given and each getter returns it. Value equality and hashing cover
 * all eleven fields, so two snapshots with the same contents compare equal and hash alike.
 */
package com.galratix.idol.api.entity;

import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * 愛！情報
 *
 */
public class LoveInfo implements Serializable {

	private String level;

	private int lovedCount;

	private int possessionLoves;

	private int possessionDiasFree;

	private int possessionDiasCharge;

	/**
	 * May be null, like level and recoveryDatetime; equals and hashCode treat a null here as a
	 * distinct value rather than failing.
	 */
	private YMDHMSDateTime lastLovedDatetime;

	private int loveMaxValue;
	
	private int loveLevelValue;
	
	private int loveRecoveryTime;
	
	private int loveExchangeValue;
	
	private YMDHMSDateTime recoveryDatetime;
	

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public int getLovedCount() {
		return lovedCount;
	}

	public void setLovedCount(int lovedCount) {
		this.lovedCount = lovedCount;
	}

	public int getPossessionLoves() {
		return possessionLoves;
	}

	public void setPossessionLoves(int possessionLoves) {
		this.possessionLoves = possessionLoves;
	}

	public int getPossessionDiasFree() {
		return possessionDiasFree;
	}

	public void setPossessionDiasFree(int possessionDiasFree) {
		this.possessionDiasFree = possessionDiasFree;
	}

	public int getPossessionDiasCharge() {
		return possessionDiasCharge;
	}

	public void setPossessionDiasCharge(int possessionDiasCharge) {
		this.possessionDiasCharge = possessionDiasCharge;
	}

	public YMDHMSDateTime getLastLovedDatetime() {
		return lastLovedDatetime;
	}

	public void setLastLovedDatetime(YMDHMSDateTime lastLovedDatetime) {
		this.lastLovedDatetime = lastLovedDatetime;
	}

	public int getLoveMaxValue() {
		return loveMaxValue;
	}

	public void setLoveMaxValue(int loveMaxValue) {
		this.loveMaxValue = loveMaxValue;
	}

	public int getLoveLevelValue() {
		return loveLevelValue;
	}

	public void setLoveLevelValue(int loveLevelValue) {
		this.loveLevelValue = loveLevelValue;
	}

	public int getLoveRecoveryTime() {
		return loveRecoveryTime;
	}

	public void setLoveRecoveryTime(int loveRecoveryTime) {
		this.loveRecoveryTime = loveRecoveryTime;
	}

	public int getLoveExchangeValue() {
		return loveExchangeValue;
	}

	public void setLoveExchangeValue(int loveExchangeValue) {
		this.loveExchangeValue = loveExchangeValue;
	}

	public YMDHMSDateTime getRecoveryDatetime() {
		return recoveryDatetime;
	}

	public void setRecoveryDatetime(YMDHMSDateTime recoveryDatetime) {
		this.recoveryDatetime = recoveryDatetime;
	}

	/**
	 * Two instances are equal only when they have the same runtime class and all eleven fields
	 * match. Because getClass() is used instead of instanceof, an instance of a subclass is never
	 * equal to a plain LoveInfo.
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		LoveInfo loveInfo = (LoveInfo) o;

		// The int fields are compared first because they are cheap; the first mismatch returns
		// false without checking the object fields.
		if (loveExchangeValue != loveInfo.loveExchangeValue) {
			return false;
		}
		if (loveLevelValue != loveInfo.loveLevelValue) {
			return false;
		}
		if (loveMaxValue != loveInfo.loveMaxValue) {
			return false;
		}
		if (loveRecoveryTime != loveInfo.loveRecoveryTime) {
			return false;
		}
		if (lovedCount != loveInfo.lovedCount) {
			return false;
		}
		if (possessionDiasCharge != loveInfo.possessionDiasCharge) {
			return false;
		}
		if (possessionDiasFree != loveInfo.possessionDiasFree) {
			return false;
		}
		if (possessionLoves != loveInfo.possessionLoves) {
			return false;
		}
		// This is a null-safe comparison: two nulls match, null against non-null fails, and
		// otherwise the comparison is delegated to YMDHMSDateTime.equals.
		if (lastLovedDatetime != null ? !lastLovedDatetime.equals(loveInfo.lastLovedDatetime)
				: loveInfo.lastLovedDatetime != null) {
			return false;
		}
		if (level != null ? !level.equals(loveInfo.level) : loveInfo.level != null) {
			return false;
		}
		if (recoveryDatetime != null ? !recoveryDatetime.equals(loveInfo.recoveryDatetime)
				: loveInfo.recoveryDatetime != null) {
			return false;
		}

		return true;
	}

	/**
	 * The usual 31-multiplier hash over the same fields that equals uses, so equal objects always
	 * get the same hash. A null field adds 0. For example, with level null, lovedCount 2 and
	 * possessionLoves 3, the result is 0, then 2, then 31*2+3 = 65. Overflow wraps silently in int
	 * arithmetic, which is harmless for a hash.
	 */
	@Override
	public int hashCode() {
		int result = level != null ? level.hashCode() : 0;
		result = 31 * result + lovedCount;
		result = 31 * result + possessionLoves;
		result = 31 * result + possessionDiasFree;
		result = 31 * result + possessionDiasCharge;
		result = 31 * result + (lastLovedDatetime != null ? lastLovedDatetime.hashCode() : 0);
		result = 31 * result + loveMaxValue;
		result = 31 * result + loveLevelValue;
		result = 31 * result + loveRecoveryTime;
		result = 31 * result + loveExchangeValue;
		result = 31 * result + (recoveryDatetime != null ? recoveryDatetime.hashCode() : 0);
		return result;
	}
}
