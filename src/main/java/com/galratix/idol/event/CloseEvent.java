/*
 * Event carrying one close flag, which is false unless given to the constructor.
 */
package com.galratix.idol.event;

import java.io.Serializable;

public class CloseEvent implements Serializable {
    /**
     * Package-private and not final, so code in this package can change it after construction.
     */
    boolean isClose;

    public CloseEvent() {
        isClose = false;
    }

    public CloseEvent(boolean isclose) {
        this.isClose = isclose;
    }

    public boolean getIsClose() {
        return isClose;
    }
}
