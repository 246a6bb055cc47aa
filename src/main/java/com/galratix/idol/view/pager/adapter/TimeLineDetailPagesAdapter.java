/*
 * Supplies pager pages from a StartPageInfo list. getItem builds a new fragment from the entry's
 * provider, and the title is "Page " plus the entry id. As a FragmentStatePagerAdapter, it drops
 * fragments that leave the retained range and keeps only their saved state. getItem can therefore
 * run again for the same position, and each call must return a new fragment.
 */
package com.galratix.idol.view.pager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galratix.idol.page.StartPageInfo;

import java.util.ArrayList;

/**
 * TimeLineDetailPagesAdapter<br />
 * PagerにFragmentを繋ぎ込むAdapter
 */
public class TimeLineDetailPagesAdapter extends FragmentStatePagerAdapter {

    private ArrayList<StartPageInfo> pageInfo;

    public TimeLineDetailPagesAdapter(FragmentManager fm, ArrayList<StartPageInfo> pageInfo) {
        super(fm);
        this.pageInfo = pageInfo;
    }

    @Override
    public Fragment getItem(int position) {
        return pageInfo.get(position).getFragmentProvider().newFragment();
    }

    @Override
    public int getCount() {
        return pageInfo.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Page " + pageInfo.get(position).getId();
    }
}
