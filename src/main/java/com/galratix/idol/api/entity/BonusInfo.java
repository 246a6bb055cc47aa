/*
 * Pairs a bonus name with an int amount in a serializable bean.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

/**
 * ボーナス
 */
public class BonusInfo implements Serializable {

    /**
     * Leaves bonusDiaName null and bonusDia 0 until the setters fill them.
     */
    public BonusInfo() {
        super();
    }

    /**
     * Sets both fields in one step, storing the name as given, null included.
     */
    public BonusInfo(String bonusDiaName, int bonusDia) {
        this.bonusDiaName = bonusDiaName;
        this.bonusDia = bonusDia;
    }

    private String bonusDiaName;
    private int bonusDia;

    public String getBonusDiaName() {
        return bonusDiaName;
    }

    public void setBonusDiaName(String bonusDiaName) {
        this.bonusDiaName = bonusDiaName;
    }

    public int getBonusDia() {
        return bonusDia;
    }

    public void setBonusDia(int bonusDia) {
        this.bonusDia = bonusDia;
    }
}
