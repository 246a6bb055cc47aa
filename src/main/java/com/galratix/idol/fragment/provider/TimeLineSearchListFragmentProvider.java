/*
 * Builds a TimeLineSearchListFragment whose arguments carry a sort key and a sort date, tagged
 * with the provider's creation time.
 */
package com.galratix.idol.fragment.provider;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.fragment.basic.TimeLineSearchListFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class TimeLineSearchListFragmentProvider implements FragmentProvider {

    private long createTime;
    private SortKey sortKey;
    private int sortDate;

    public TimeLineSearchListFragmentProvider(SortKey sortKey,int sortDate) {
        this.sortKey = sortKey;
        this.createTime = System.currentTimeMillis();
        this.sortDate = sortDate;
    }

    @Override
    public String getTag() {
        // For example, a provider created at 9000 ms has the tag "search.9000".
        return "search." + createTime;
    }

    @Override
    public Fragment newFragment() {
        TimeLineSearchListFragment fragment = new TimeLineSearchListFragment();
        Bundle args = new Bundle();
        // The keys are the literal names "SORT_KEY" and "SORT_DATE", which match the ones
        // SearchGroupListFragmentProvider writes.
        args.putSerializable("SORT_KEY",sortKey);
        args.putInt("SORT_DATE",sortDate);
        fragment.setArguments(args);
        return fragment;
    }

}
