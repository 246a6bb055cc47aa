/*
 * Carries the number of diamonds granted as a login bonus.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

/**
 * ログインボーナス情報
 */
public class LoginBonusInfo implements Serializable {

	/** 付与ダイヤ数 */
	private int bonusDia;

	public int getBonusDia() {
		return bonusDia;
	}
}
