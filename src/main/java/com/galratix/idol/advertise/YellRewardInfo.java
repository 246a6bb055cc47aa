package com.galratix.idol.advertise;

import com.galratix.idol.api.entity.RewardInfo;

/**
 * Extends RewardInfo with the flags for one reward display cycle; reset returns all of them to the
 * start of a new cycle.
 */
public class YellRewardInfo extends RewardInfo {

    /**
     * Yellからの特典の表示可否
     */
    private boolean showReward;

    public boolean canShowReward() {
        // All three must hold: showReward true, display not closed, dia distribution not finished
        // gives true; closing the display or finishing distribution turns it false even while
        // showReward stays true.
        return showReward && !rewardDisplayClosed && !apiPutRewardIncentiveDiaFinished;
    }

    /**
     * Yellからの特典の表示可否
     *
     * @param value true/false
     */
    public void setShowReward(boolean value) {
        this.showReward = value;
    }

    /**
     * 広告の動画再生はできるかどうかのフラグ
     */
    private boolean apiGetRewardDetailSuccessful = false;

    /**
     * API通信成否判断のフラグ
     */
    private boolean apiPutRewardIncentiveDiaSuccessful = false;

    /**
     * Api通信のエラー情報
     */
    private Throwable apiThrowable;

    /**
     * 広告の動画終了のフラグ
     */
    private boolean rewardAdFinished = false;

    /**
     * 特典表示を閉じたかどうかのフラグ
     */
    private boolean rewardDisplayClosed = false;

    /**
     * ダイヤ配布APIの終了フラグ
     */
    private boolean apiPutRewardIncentiveDiaFinished = false;


    /**
     * 特典詳細取得APIの成否
     *
     * @return {boolean} 成否 Successful false -> fail True -> success
     */
    public boolean isApiGetRewardDetailSuccessful() {
        return apiGetRewardDetailSuccessful;
    }

    /**
     * 特典詳細取得APIの成否
     *
     * @param value 成否 Successful false -> fail True -> success
     */
    public void setApiGetRewardDetailSuccessful(boolean value) {
        this.apiGetRewardDetailSuccessful = value;
    }

    /**
     * ダイヤの配布は成功したかどうかのフラグ
     *
     * @return {boolean} 成否 Successful false -> fail True -> success
     */
    public boolean isApiPutRewardIncentiveDiaSuccessful() {
        return apiPutRewardIncentiveDiaSuccessful;
    }

    /**
     * ダイヤの配布は成功したかどうかのフラグ
     *
     * @param value 成否 Successful false -> fail True -> success
     */
    public void setApiPutRewardIncentiveDiaSuccessful(boolean value) {
        this.apiPutRewardIncentiveDiaSuccessful = value;
    }

    /**
     * Yell APi通信のエラー情報
     */
    public Throwable getApiThrowable() {
        return this.apiThrowable;
    }

    /**
     * Yell APi通信のエラー情報
     *
     * @param throwable 情報
     */
    public void setApiThrowable(Throwable throwable) {
        this.apiThrowable = throwable;
    }

    /**
     * 広告の動画終了のフラグ
     *
     * @return {boolean} success/fail
     */
    public boolean isRewardAdFinished() {
        return rewardAdFinished;
    }

    /**
     * 広告の動画終了のフラグ
     *
     * @param value success/fail
     */
    public void setRewardAdFinished(boolean value) {
        this.rewardAdFinished = value;
    }

    /**
     * Yell特典の表示を閉じたかどうかのフラグ
     *
     * @return {boolean} success/fail
     */
    public boolean isRewardDisplayClosed() {
        return rewardDisplayClosed;
    }

    /**
     * Yell特典の表示を閉じたかどうかのフラグ
     *
     * @param value success/fail
     */
    public void setRewardDisplayClosed(boolean value) {
        rewardDisplayClosed = value;
    }

    /**
     * ダイヤを配布し終わった後のflag
     *
     * @return {boolean} success/fail
     */
    public boolean isApiPutRewardIncentiveDiaFinished() {
        return apiPutRewardIncentiveDiaFinished;
    }

    /**
     * ダイヤを配布し終わった後のflag
     *
     * @param value success/fail
     */
    public void setApiPutRewardIncentiveDiaFinished(boolean value) {
        this.apiPutRewardIncentiveDiaFinished = value;
    }

    @Override
    public void reset() {
        // Parent state is cleared first, then this class's flags.
        super.reset();
        // Unlike its field default of false, showReward becomes true on reset, so canShowReward
        // returns true right after reset until a flag changes.
        showReward = true;
        apiGetRewardDetailSuccessful = false;
        apiPutRewardIncentiveDiaSuccessful = false;
        // The error from the previous cycle is dropped.
        apiThrowable = null;
        rewardAdFinished = false;
        rewardDisplayClosed = false;
        apiPutRewardIncentiveDiaFinished = false;
    }
}
