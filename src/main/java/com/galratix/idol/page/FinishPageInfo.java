/*
 * Serializable holder for one id, set at construction and read back unchanged.
 */
package com.galratix.idol.page;

import java.io.Serializable;

public class FinishPageInfo implements Serializable {


    private String id;

    public FinishPageInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
