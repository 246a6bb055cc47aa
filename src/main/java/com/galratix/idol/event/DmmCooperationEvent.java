/*
 * Event wrapping one DmmLoginWebActivity.DmmLoginMemberTypeResult, stored by reference at
 * construction and returned unchanged. Because the event is Serializable, serializing it also
 * requires that result type to be serializable.
 */
package com.galratix.idol.event;

import com.galratix.idol.activity.DmmLoginWebActivity;

import java.io.Serializable;

public class DmmCooperationEvent implements Serializable {

    private DmmLoginWebActivity.DmmLoginMemberTypeResult resultContainer;

    public DmmCooperationEvent(DmmLoginWebActivity.DmmLoginMemberTypeResult container) {
        resultContainer = container;
    }

    public DmmLoginWebActivity.DmmLoginMemberTypeResult getResultContainer() {
        return resultContainer;
    }
}
