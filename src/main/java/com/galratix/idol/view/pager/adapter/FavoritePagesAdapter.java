/*
 * Builds each pager page from a StartPageInfo list. getItem asks the entry's fragment provider for
 * a new fragment, getCount is the list size, and the title is "Page " followed by the entry id. As
 * a FragmentPagerAdapter, it calls getItem only when the manager holds no fragment for that
 * position.
 */
package com.galratix.idol.view.pager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galratix.idol.page.StartPageInfo;

import java.util.ArrayList;

public class FavoritePagesAdapter extends FragmentPagerAdapter {

    private ArrayList<StartPageInfo> pageInfo;

    public FavoritePagesAdapter(FragmentManager fm, ArrayList<StartPageInfo> pageInfo) {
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
