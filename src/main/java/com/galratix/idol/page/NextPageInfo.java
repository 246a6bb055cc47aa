/*
 * Serializable pair of a position and an article list, both fixed at construction; the list is
 * kept by reference, so later changes to it show through.
 */
package com.galratix.idol.page;

import com.galratix.idol.api.entity.ArticleInfo;

import java.io.Serializable;
import java.util.List;

public class NextPageInfo implements Serializable {

    private int position;
    private List<ArticleInfo> list;

    public NextPageInfo(int position,List<ArticleInfo> list) {
        this.position = position;
        this.list = list;
    }

    public int getPosition() {
        return position;
    }

    public List<ArticleInfo> getArticleInfoList() {
        return list;
    }
}
