/*
 * Event holding one RollbackState, fixed at construction, that tells the receiver which
 * Yell-related screen the user left from. Per the class comment, this lets the receiver route back
 * to the Yell screen.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * Yell系の画面から他のページに遷移する際に、
 * Yell!画面に戻れるようにする専用のイベントです。
 *
 */
public class YellRollbackEvent implements Serializable {

    public enum RollbackState {
        ARTICLE_DETAIL_PAGE,
        FOOTER_ARTICLE_DETAIL
    }

    private RollbackState rollbackState;

    public YellRollbackEvent(RollbackState rollbackState) {
        this.rollbackState = rollbackState;
    }

    public RollbackState getRollbackState() {
        return rollbackState;
    }

}
