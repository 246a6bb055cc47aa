/*
 * Holds one ranked message-movie entry: rank, member name, ranking title, movie and thumbnail
 * paths, and a start and end time. The class is a mutable, serializable bean with no logic, so
 * setters accept any value, including null. No ordering between startDatetime and endDatetime is
 * enforced. There is no equals or hashCode override, so instances compare by identity.
 */
package com.galratix.idol.api.entity;

import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * メッセージ動画情報
 * 
 *
 */
public class MessageMovieInfo implements Serializable {
	
    /**
     * A plain int that defaults to 0 until set; nothing checks that it is positive.
     */
    private int ranking;
    
    private String memberName;
    
    private String eventRankingTitle;
    
    private String messageMoviePath;
    
    private String thumbnailImagePath;
    
    /**
     * Together with endDatetime, this may be null; this class never compares or checks the two
     * times.
     */
    private YMDHMSDateTime startDatetime;
    
    private YMDHMSDateTime endDatetime;
    

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getEventRankingTitle() {
		return eventRankingTitle;
	}

	public void setEventRankingTitle(String eventRankingTitle) {
		this.eventRankingTitle = eventRankingTitle;
	}

	public String getMessageMoviePath() {
		return messageMoviePath;
	}

	public void setMessageMoviePath(String messageMoviePath) {
		this.messageMoviePath = messageMoviePath;
	}

	public String getThumbnailImagePath() {
		return thumbnailImagePath;
	}

	public void setThumbnailImagePath(String thumbnailImagePath) {
		this.thumbnailImagePath = thumbnailImagePath;
	}

	public YMDHMSDateTime getStartDatetime() {
		return startDatetime;
	}

	public void setStartDatetime(YMDHMSDateTime startDatetime) {
		this.startDatetime = startDatetime;
	}

	public YMDHMSDateTime getEndDatetime() {
		return endDatetime;
	}

	public void setEndDatetime(YMDHMSDateTime endDatetime) {
		this.endDatetime = endDatetime;
	}

}
