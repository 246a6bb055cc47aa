/*
 * Wraps one int result with a getter and a setter. It reads 0 until set, and no meaning is
 * assigned to its values here.
 */
package com.galratix.idol.api.result.common;

import java.io.Serializable;

/**
 * 残りのチャージ可能金額チェックのAPIの結果Bean
 */
public class GetPurchaseDiaLimitResult implements Serializable {
    private int limitCheckResult;

    /**
     * @return Object.limitCheckResult
     */
    public int getLimitCheckResult() {
        return limitCheckResult;
    }

    /**
     * @param limitCheckResult Object.limitCheckResult
     */
    public void setLimitCheckResult(int limitCheckResult) {
        this.limitCheckResult = limitCheckResult;
    }
}
