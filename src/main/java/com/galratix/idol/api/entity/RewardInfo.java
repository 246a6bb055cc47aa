/*
 * Holds a reward's activation flag, viewing count and dia amount in a mutable, serializable bean.
 * The only behaviour beyond the accessors is reset.
 */
package com.galratix.idol.api.entity;

import com.galratix.idol.api.type.RewardActivateFlg;

import java.io.Serializable;

/**
 * 報酬情報
 *
 */
public class RewardInfo implements Serializable {

	private RewardActivateFlg rewardActivateFlg;

	private int viewingCount;

	private int givingDia;

	public RewardActivateFlg getRewardActivateFlg() {
		return rewardActivateFlg;
	}

	public void setRewardActivateFlg(RewardActivateFlg rewardActivateFlg) {
		this.rewardActivateFlg = rewardActivateFlg;
	}

	public int getViewingCount() {
		return viewingCount;
	}

	public void setViewingCount(int viewingCount) {
		this.viewingCount = viewingCount;
	}

	public int getGivingDia() {
		return givingDia;
	}

	public void setGivingDia(int givingDia) {
		this.givingDia = givingDia;
	}

	/**
	 * Returns every field to its default on construction, with the flag null and both counts 0, so
	 * the same instance can be reused.
	 */
	public void reset() {
		this.rewardActivateFlg = null;
		this.viewingCount = 0;
		this.givingDia = 0;
	}
}
