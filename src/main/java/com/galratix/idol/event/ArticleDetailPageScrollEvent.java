/*
 * Immutable carrier posted when the article detail pages move to another article; the article is
 * fixed at construction and has no setter.
 */
package com.galratix.idol.event;

import com.galratix.idol.api.entity.ArticleInfo;

import java.io.Serializable;

/**
 * 記事詳細のページが切り替わった時のイベント。Carries the article now shown.
 */
public class ArticleDetailPageScrollEvent implements Serializable {

    private ArticleInfo articleInfo;

    public ArticleDetailPageScrollEvent(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    public ArticleInfo getArticleInfo() {
        return articleInfo;
    }
}
