/*
 * Builds an ArticleDetailePageFragment for the single ArticleInfo passed to the constructor.
 */
package com.galratix.idol.fragment.provider;

import android.support.v4.app.Fragment;

import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.fragment.basic.ArticleDetailePageFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class ArticleDetailePageFragmentProvider implements FragmentProvider {

    private ArticleInfo info;

    /**
     * Constructor
     * @param info page's information
     */
    public ArticleDetailePageFragmentProvider(final ArticleInfo info) {
        this.info = info;
    }

    @Override
    public Fragment newFragment() {
        return ArticleDetailePageFragment.newInstance(info);
    }

    @Override
    public String getTag() {
        // The tag is a fixed string, so every instance reports the same tag whatever info it
        // holds.
        return "article_detail_item";
    }

}
