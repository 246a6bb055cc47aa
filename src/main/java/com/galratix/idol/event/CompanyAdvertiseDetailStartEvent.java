/*
 * Immutable event carrying one advertise id, which getArticleId returns unchanged.
 */
package com.galratix.idol.event;

import java.io.Serializable;

public class CompanyAdvertiseDetailStartEvent implements Serializable {

    private int advertiseId;

    public CompanyAdvertiseDetailStartEvent(int advertiseId) {
        this.advertiseId = advertiseId;
    }

    public int getArticleId() {
        return advertiseId;
    }

}
