/*
 * Event holding a START or FINISH value, set once in the constructor. A view uses it to tell
 * whether a Yell action has begun or ended.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * Yell系アクションの開始終了をViewに伝えるイベント。
 * アクションの開始終了のタイミングによって、Viewの表示非表示を変更する
 * 場合、本イベントを利用する
 *
 */
public class YellStateEvent implements Serializable {

    public enum YellState {
        START, FINISH
    }

    private YellState yellState;

    public YellStateEvent(YellState yellState) {
        this.yellState = yellState;
    }

    public YellState getYellState() {
        return yellState;
    }

}
