/*
 * Wraps a numeric status code and classifies it against fixed values: 1 success, 2 event ranking
 * error, 10 login required, 11 version up, 20 maintenance and 99 system error. Any other code
 * makes every predicate false, while getCode still returns the raw value.
 */
package com.galratix.idol.type;

import java.io.Serializable;

public class Result implements Serializable {

    private int code;

    public Result(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public boolean isEventRankingError() {
        return code == 2;
    }

    public boolean isRequiredLogin() {
        return code == 10;
    }

    public boolean isRequiredVersionUp() {
        return code == 11;
    }

    public boolean isSystemMaintenance() {
        return code == 20;
    }

    public boolean isSystemError() {
        return code == 99;
    }

    public int getCode() {
        return code;
    }
}
