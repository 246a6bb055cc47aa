/*
 * Wraps one LoveInfo given at construction; getLoveInfo returns that same reference, which is null
 * if null was passed.
 */
package com.galratix.idol.event;

import com.galratix.idol.api.entity.LoveInfo;

import java.io.Serializable;

/**
 * point update イベント
 */
public class PointUpdateEvent implements Serializable {

    private LoveInfo mLoveInfo;

    public PointUpdateEvent(LoveInfo loveInfo) {
        mLoveInfo = loveInfo;
    }

    public LoveInfo getLoveInfo() {
        return mLoveInfo;
    }
}
