/*
 * Supplies timeline pages from a StartPageInfo list for a looping pager. On SDK versions above 15,
 * getItem first maps the pager position through LoopViewPager.toRealPosition with the list size
 * and then builds a new fragment from that entry's provider. getPageTitle and getFragment index
 * the list directly, without mapping.
 */
package com.galratix.idol.view.pager.adapter;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galratix.idol.fragment.provider.SearchGroupListFragmentProvider;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.view.custom.LoopViewPager;

import java.util.ArrayList;

public class TimeLinePagesAdapter extends FragmentPagerAdapter {

    private ArrayList<StartPageInfo> pageInfo;

    public TimeLinePagesAdapter(FragmentManager fm, ArrayList<StartPageInfo> pageInfo) {
        super(fm);
        this.pageInfo = pageInfo;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is converted only on API 16 and above; on older versions it is used
        // unchanged as the list index.
        if (Build.VERSION.SDK_INT > 15) {
            position = LoopViewPager.toRealPosition(position, pageInfo.size());
        }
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

    /**
     * Casts the entry's provider to SearchGroupListFragmentProvider and returns its fragment
     * instead of a new one, so it only fits entries built with that provider type.
     */
    public android.support.v4.app.Fragment getFragment(int position) {
        SearchGroupListFragmentProvider searchGroupListFragmentProvider = (SearchGroupListFragmentProvider)pageInfo.get(position).getFragmentProvider();
        return searchGroupListFragmentProvider.getFragment();
    }
}
