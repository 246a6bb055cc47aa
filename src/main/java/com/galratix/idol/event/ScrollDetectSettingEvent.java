/*
 * Carries one flag to turn scroll detection on or off; unlike the other events here it does not
 * implement Serializable.
 */
package com.galratix.idol.event;

/**
 * スクロール有効無効の切り替えのイベント
 */
public class ScrollDetectSettingEvent {

    private boolean setFlg;

    public ScrollDetectSettingEvent(boolean setFlg) {
        this.setFlg = setFlg;
    }

    public boolean getSetFlg() {
        return setFlg;
    }
}
