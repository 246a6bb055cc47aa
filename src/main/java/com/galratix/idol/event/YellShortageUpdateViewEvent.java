/*
 * Marker event without fields; its type alone asks receivers to refresh the shortage view.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * Yell不足通知ViewのUpdate用のイベント
 * 表示更新する
 *
 */
public class YellShortageUpdateViewEvent implements Serializable {

    public YellShortageUpdateViewEvent() {
    }

}
