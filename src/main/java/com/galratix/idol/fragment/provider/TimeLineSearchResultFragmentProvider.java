/*
 * Creates a TimeLineSearchResultFragment from a sort key, a sort date and a search key type, word
 * and id, tagged with the provider's creation time.
 */
package com.galratix.idol.fragment.provider;

import android.support.v4.app.Fragment;

import com.galratix.idol.api.type.SearchKeyType;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.fragment.basic.TimeLineSearchResultFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class TimeLineSearchResultFragmentProvider implements FragmentProvider {

    private long createTime;
    private SortKey sortKey;
    private SearchKeyType searchKeyType;
    private String searchKeyWord;
    private int searchId;
    private int sortDate;

    /**
     * The parameter order differs from the field order; newFragment passes the values in the
     * factory's order: sortKey, sortDate, searchKeyType, searchKeyWord, searchId.
     */
    public TimeLineSearchResultFragmentProvider(SortKey sortKey,int sortDate, SearchKeyType searchKeyType,String searchKeyWord,int searchId) {
        this.sortKey = sortKey;
        this.searchKeyType = searchKeyType;
        this.searchKeyWord = searchKeyWord;
        this.searchId = searchId;
        this.createTime = System.currentTimeMillis();
        this.sortDate = sortDate;
    }

    @Override
    public String getTag() {
        // For example, a provider created at 10000 ms has the tag "search_result.10000".
        return "search_result." + createTime;
    }

    @Override
    public Fragment newFragment() {
        // The factory receives the values stored at construction, so each call builds a fragment
        // for the same search.
        return TimeLineSearchResultFragment.newInstance(sortKey,sortDate,searchKeyType,searchKeyWord,searchId);
    }

}
