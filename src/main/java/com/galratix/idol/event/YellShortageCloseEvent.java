/*
 * Marker event without fields; its type alone asks receivers to close the shortage notice.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * Yell不足の通知を閉じるためのイベントです。
 *
 */
public class YellShortageCloseEvent implements Serializable {

    public YellShortageCloseEvent() {
    }

}
