/*
 * Holds six independent int push settings in a mutable, serializable bean. Each value defaults to
 * 0 and is stored without a range check. There is no equals or hashCode override, so two instances
 * with the same values are still distinct.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

/**
 * プッシュ通知
 *
 */
public class PushInfo implements Serializable {

	/**
	 * The meaning of each numbered value is not defined in this class; the numbers only tell the
	 * six slots apart.
	 */
	private int pushConfig1;

	private int pushConfig2;

	private int pushConfig3;
	
	private int pushConfig4;
	
	private int pushConfig5;
	
	private int pushConfig6;

	public int getPushConfig1() {
		return pushConfig1;
	}

	public void setPushConfig1(int pushConfig1) {
		this.pushConfig1 = pushConfig1;
	}

	public int getPushConfig2() {
		return pushConfig2;
	}

	public void setPushConfig2(int pushConfig2) {
		this.pushConfig2 = pushConfig2;
	}

	public int getPushConfig3() {
		return pushConfig3;
	}

	public void setPushConfig3(int pushConfig3) {
		this.pushConfig3 = pushConfig3;
	}

	public int getPushConfig4() {
		return pushConfig4;
	}

	public void setPushConfig4(int pushConfig4) {
		this.pushConfig4 = pushConfig4;
	}

	public int getPushConfig5() {
		return pushConfig5;
	}

	public void setPushConfig5(int pushConfig5) {
		this.pushConfig5 = pushConfig5;
	}

	public int getPushConfig6() {
		return pushConfig6;
	}

	public void setPushConfig6(int pushConfig6) {
		this.pushConfig6 = pushConfig6;
	}	
}
