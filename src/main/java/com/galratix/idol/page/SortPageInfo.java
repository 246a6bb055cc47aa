/*
 * Serializable wrapper carrying one SortKey, set at construction and returned by getKey.
 */
package com.galratix.idol.page;

import com.galratix.idol.api.type.SortKey;

import java.io.Serializable;

public class SortPageInfo implements Serializable {


    private SortKey keyWord;

    public SortPageInfo(SortKey keyWord) {
        this.keyWord = keyWord;
    }

    public SortKey getKey() {
        return keyWord;
    }
}
