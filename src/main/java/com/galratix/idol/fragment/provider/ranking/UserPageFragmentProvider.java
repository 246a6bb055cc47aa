/*
 * Creates user page fragments for a page number, ranking type and idol name. It also records the
 * most recent page number in a static field that any code can read through getPageNo.
 */
package com.galratix.idol.fragment.provider.ranking;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.fragment.basic.ranking.UserPageFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class UserPageFragmentProvider implements FragmentProvider {

    /**
     * Static, so it is shared by all instances. Each constructor call overwrites it, so it holds
     * the page number of the provider built last, not of any particular fragment.
     */
    private static int pageNo;
    /**
     * Per-instance copy that newFragment passes on, unaffected by providers built later.
     */
    private int fragmentPageNo;
    private RankingType rankingType;
    private String idolName;

    private long createTime;

    public UserPageFragmentProvider(final int pageNo,
                                    final RankingType rankingType,
                                    final String idolName) {
        UserPageFragmentProvider.pageNo = pageNo;
        this.fragmentPageNo = pageNo;
        this.rankingType = rankingType;
        this.idolName = idolName;

        this.createTime = System.currentTimeMillis();
    }

    @Override
    public String getTag() {
        return "r_user_page" + "." + this.createTime;
    }

    @Override
    public Fragment newFragment() {
        UserPageFragment fragment = new UserPageFragment();

        Bundle args = new Bundle();
        args.putInt("page_no", this.fragmentPageNo);
        args.putSerializable("ranking_type", this.rankingType);
        args.putString("idol_name", this.idolName);

        fragment.setArguments(args);
        return fragment;
    }

    public static int getPageNo(){
        return pageNo;
    }
}
