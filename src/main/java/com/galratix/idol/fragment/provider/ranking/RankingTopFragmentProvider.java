/*
 * Creates the ranking top fragment and tags it with the provider's creation time.
 */
package com.galratix.idol.fragment.provider.ranking;

import android.support.v4.app.Fragment;

import com.galratix.idol.fragment.basic.ranking.RankingTopFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class RankingTopFragmentProvider implements FragmentProvider{

    private long createTime;

    public RankingTopFragmentProvider() {
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public String getTag() {
        return "ranking_top_fragment" + "." + this.createTime;
    }

    @Override
    public Fragment newFragment() {
        // No setArguments call is made, so the new fragment starts with no arguments.
        return new RankingTopFragment();
    }
}
