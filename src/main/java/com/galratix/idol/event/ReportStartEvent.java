/*
 * Carries the id of the contribution to report, set once in the constructor and read through
 * getContributeId.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 報告開始のイベント
 */
public class ReportStartEvent implements Serializable {

    int contributeId;

    public ReportStartEvent(int contributeId) {
        this.contributeId = contributeId;
    }

    public int getContributeId() {
        return contributeId;
    }
}
