/*
 * Carries one flag, fixed at construction, telling listeners whether the footer should be enabled;
 * the false initializer is always replaced by the constructor argument.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * フッター状態変更時のイベント
 */
public class FooterStateChangeEvent implements Serializable {

    private boolean isEnable = false;

    public FooterStateChangeEvent(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public boolean isEnable() {
        return isEnable;
    }
}
