/*
 * Marker event with no fields; only its type means anything to a receiver.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * お気に入りYellのイベント情報
 */
public class YellLoveListEvent implements Serializable {
	public YellLoveListEvent() {
	}
}
