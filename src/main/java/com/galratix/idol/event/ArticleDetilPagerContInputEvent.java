/*
 * Immutable event carrying one cont id, set at construction and read back through getContId.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 表示を行うcontに変更するためのイベント
 */
public class ArticleDetilPagerContInputEvent implements Serializable {

    private int contId;

    public ArticleDetilPagerContInputEvent(int contId) {
        this.contId = contId;
    }

    public int getContId() {
        return contId;
    }
}
