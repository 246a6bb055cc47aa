/*
 * Builds a SearchGroupListFragment whose arguments carry a genre, a subgenre, a sort key and a
 * sort date, and keeps the most recently created fragment so callers can reach it.
 */
package com.galratix.idol.fragment.provider;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.fragment.basic.SearchGroupListFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class SearchGroupListFragmentProvider implements FragmentProvider {

    /**
     * Public so the list fragment can read the genre and subgenre under the same names that are
     * written here.
     */
    public static final String KEY_BUNDLE_GENRE_ID = "key_genreId";
    public static final String KEY_BUNDLE_SUBGENRE_ID = "key_subGenreId";

    private int genreId;
    private int subGenreId;
    private long createTime;
    /**
     * Null until newFragment is first called; after that it holds the fragment from the latest
     * call.
     */
    private SearchGroupListFragment groupListFragment;
    private SortKey sortKey;
    private int sortDate;

    public SearchGroupListFragmentProvider(int genreId,int subGenreId,SortKey key,int sortDate) {
        this.genreId = genreId;
        this.subGenreId = subGenreId;
        this.createTime = System.currentTimeMillis();
        this.sortKey = key;
        this.sortDate = sortDate;
    }

    @Override
    public String getTag() {
        // Only the genre and the creation time go into the tag; for example, genre 3 created at
        // 7000 ms gives "genre.3.7000", whatever the subgenre.
        return "genre." + genreId + "." + createTime;
    }

    @Override
    public Fragment newFragment() {
        groupListFragment = new SearchGroupListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_BUNDLE_GENRE_ID,genreId);
        args.putInt(KEY_BUNDLE_SUBGENRE_ID,subGenreId);
        // The sort key and sort date use literal key names, not the public constants above.
        args.putSerializable("SORT_KEY",sortKey);
        args.putInt("SORT_DATE",sortDate);
        groupListFragment.setArguments(args);
        return groupListFragment;
    }

    /**
     * Returns null if newFragment has not run yet.
     */
    public Fragment getFragment(){
        return groupListFragment;
    }
}
