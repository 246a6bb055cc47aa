/*
 * Builds an ArticleDetailleTopFragment from the NextPageInfo and ArticleInfo given to the
 * constructor, and tags it with the time the provider was created.
 */
package com.galratix.idol.fragment.provider;

import android.support.v4.app.Fragment;

import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.fragment.basic.ArticleDetailleTopFragment;
import com.galratix.idol.page.NextPageInfo;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

/**
 * article_detail_item.{生成時のtimestamp}のフォーマットで生成
 */
public class ArticleDetailTopFragmentProvider implements FragmentProvider {
    private long createTime;
    private NextPageInfo nInfo;
    private ArticleInfo aInfo;

    @Override
    public String getTag() {
        return "article_detail_item." + this.createTime;
    }

    public ArticleDetailTopFragmentProvider(NextPageInfo nInfo, ArticleInfo aInfo) {
        this.nInfo = nInfo;
        this.aInfo = aInfo;
        // The creation time makes the tag; for example, a provider built at 1500 ms has the tag
        // "article_detail_item.1500".
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public Fragment newFragment() {
        // Passes the stored nInfo and aInfo to the fragment's factory on each call.
        return ArticleDetailleTopFragment.newInstance(nInfo, aInfo);
    }
}
