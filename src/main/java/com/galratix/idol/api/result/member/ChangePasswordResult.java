/*
 * Pairs a LoveInfo with a YMDHMSDateTime for the caller; the accessors only read and write the two
 * fields.
 */
package com.galratix.idol.api.result.member;

import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * Fields default to null, so a reader must handle an unset value.
 */
public class ChangePasswordResult implements Serializable {
	/**
	 * ラブレター情報
	 */
	private LoveInfo loveInfo;
	/**
	 * 変更日時
	 */
	private YMDHMSDateTime createDatetime;

    /**
	 * @return loveInfo
	 */
	public LoveInfo getLoveInfo() {
	    return this.loveInfo;
	}
	/**
	 * @param loveInfo セットする loveInfo
	 */
	public void setLoveInfo(LoveInfo loveInfo) {
	    // The reference is stored as is, not copied.
	    this.loveInfo = loveInfo;
	}
	/**
	 * @return createDatetime
	 */
	public YMDHMSDateTime getCreateDatetime() {
	    return this.createDatetime;
	}
	/**
	 * @param createDatetime セットする createDatetime
	 */
	public void setCreateDatetime(YMDHMSDateTime createDatetime) {
	    this.createDatetime = createDatetime;
	}


}
