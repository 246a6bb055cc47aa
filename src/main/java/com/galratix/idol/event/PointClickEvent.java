/*
 * Pairs an index with a DiarateInfo, both fixed at construction; the info reference is stored as
 * given, null included, and returned unchanged.
 */
package com.galratix.idol.event;

import com.galratix.idol.api.entity.DiarateInfo;

import java.io.Serializable;

/**
 * point click イベント
 */
public class PointClickEvent implements Serializable {

    private int mIndex;
    private DiarateInfo mInfo;

    public PointClickEvent(int index, DiarateInfo diarateInfo) {
        mIndex = index;
        mInfo = diarateInfo;
    }

    public DiarateInfo getInfo() {
        return mInfo;
    }

    public int getIndex() {
        return mIndex;
    }
}
