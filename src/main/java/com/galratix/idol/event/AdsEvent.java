/*
 * Serializable event reporting an ad outcome, one of the three AdsEventType kinds, together with
 * optional reward details. Both fields start null and are set through setters.
 */
package com.galratix.idol.event;

import com.galratix.idol.advertise.YellRewardInfo;

import java.io.Serializable;

/**
 * 広告受信用イベント
 */
public class AdsEvent implements Serializable {
    /**
     * 種類
     */
    private AdsEventType adsEventType;

    public AdsEventType getAdsEventType() {
        return adsEventType;
    }

    public void setAdsEventType(AdsEventType adsEventType) {
        this.adsEventType = adsEventType;
    }

    public YellRewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(YellRewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    private YellRewardInfo rewardInfo;

    /**
     * A finished ad, a closed ad and a failed one are told apart only by this value.
     */
    public enum AdsEventType {
        ON_FINISHED_AD,
        ON_CLOSED_AD,
        ON_FAILED
    }

}
