/*
 * Wraps a single PointInformationInfo passed at construction and hands the same reference back to
 * listeners unchanged.
 */
package com.galratix.idol.event;

import com.galratix.idol.entity.PointInformationInfo;

import java.io.Serializable;

/**
 * ポイント情報イベント
 */
public class PointInformationEvent implements Serializable {

    private PointInformationInfo mInfo;

    public PointInformationEvent(PointInformationInfo info) {
        mInfo = info;
    }

    public PointInformationInfo getInfo() {
        return mInfo;
    }
}
