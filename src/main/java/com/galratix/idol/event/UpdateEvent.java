/*
 * Bundles held-count and recovery values as four ints set through setters after the no-argument
 * constructor; any value never set reads as 0.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 更新イベント
 */
public class UpdateEvent implements Serializable {

    /**
     * 所持数更新
     */
    private int possessionLovesBarValue;

    /**
     * 所持数更新
     */
    private int possessionLoves;

    /**
     * 徐々に回復（カウントダウン秒数）
     */
    private int countDownSeconds;

    /**
     * 徐々に回復（最大値）
     */
    private int loveMaxValue;

    /**
     * @return 徐々に回復（カウントダウン秒数）
     */
    public int getCountDownSeconds() {
        return countDownSeconds;
    }

    /**
     * 徐々に回復（カウントダウン秒数）
     *
     * @param countDownSeconds 徐々に回復（カウントダウン秒数）
     */
    public void setCountDownSeconds(int countDownSeconds) {
        // No range check is made, so a negative countdown is stored as given.
        this.countDownSeconds = countDownSeconds;
    }

    /**
     * @return 所持数更新（バー上の値）
     */
    public int getPossessionLovesBarValue() {
        return possessionLovesBarValue;
    }

    /**
     * 所持数更新（バー上の値）
     *
     * @param possessionLovesBarValue 所持数更新（バー上の値）
     */
    public void setPossessionLovesBarValue(int possessionLovesBarValue) {
        // Independent of possessionLoves; setting the bar value does not update the held count.
        this.possessionLovesBarValue = possessionLovesBarValue;
    }

    /**
     * @return 所持数更新（所持数）
     */
    public int getPossessionLoves() {
        return possessionLoves;
    }

    /**
     * 所持数更新（所持数）
     *
     * @param possessionLoves 所持数更新（所持数）
     */
    public void setPossessionLoves(int possessionLoves) {
        // Callers that want the held count and the bar value to agree must set both, since neither
        // setter touches the other field.
        this.possessionLoves = possessionLoves;
    }

    /**
     * @return 徐々に回復（最大値）
     */
    public int getLoveMaxValue() {
        return loveMaxValue;
    }

    /**
     * 徐々に回復（最大値）
     *
     * @param loveMaxValue 徐々に回復（最大値）
     */
    public void setLoveMaxValue(int loveMaxValue) {
        // Not compared against possessionLoves or the bar value, so a held count above this
        // maximum is accepted as is.
        this.loveMaxValue = loveMaxValue;
    }
}
