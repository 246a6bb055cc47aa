/*
 * Immutable event carrying a single int state code, fixed at construction and unchecked.
 */
package com.galratix.idol.event;

import java.io.Serializable;

public class CompanyFooterEvent implements Serializable {

    private int state;

    public CompanyFooterEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

}
