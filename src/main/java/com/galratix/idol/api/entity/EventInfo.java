/*
 * Carries a ranking event's ID, name, ranking label and target type, all read-only through
 * getters.
 */
package com.galratix.idol.api.entity;

import com.galratix.idol.api.type.ContributorType;

import java.io.Serializable;

/**
 * ランキングイベント情報
 * Intentのextraで渡すためSerializable。
 */
public class EventInfo implements Serializable {

	/** イベントID */
	private int eventId;

	/** イベント名 */
	private String eventName;

	/** ランキング表示名 */
	private String rankName;

	/** イベント対象種別 */
	private ContributorType eventType;

	public int getEventId() {
		return eventId;
	}

	public String getEventName() {
		return eventName;
	}

	public String getRankName() {
		return rankName;
	}

	/**
	 * The target type is the ContributorType enum rather than a raw code.
	 */
	public ContributorType getEventType() {
		return eventType;
	}
}
