/*
 * Immutable event carrying a single cont id, fixed at construction with no range check.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * ContObject更新用Event
 */
public class ArticleDetailPagerInfoSetEvent implements Serializable {
    private int contId;

    public ArticleDetailPagerInfoSetEvent(int contId) {
        this.contId = contId;
    }

    public int getContId() {
        return this.contId;
    }
}
