/*
 * Carries an int state for the purchase dialog, fixed at construction; no range is enforced on it.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * ゲーム内通貨購入ダイアログ表示イベント
 */
public class PurchaseDialogStartEvent implements Serializable {

    private int state;

    public PurchaseDialogStartEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
