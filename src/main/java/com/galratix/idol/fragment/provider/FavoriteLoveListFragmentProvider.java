/*
 * Builds a FavoriteLoveListFragment whose arguments carry the sort key given to the constructor.
 */
package com.galratix.idol.fragment.provider;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.fragment.basic.FavoriteLoveListFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class FavoriteLoveListFragmentProvider implements FragmentProvider{

    private SortKey sortkey;

    public FavoriteLoveListFragmentProvider(SortKey sortkey){
        this.sortkey=sortkey;
    }

    @Override
    public Fragment newFragment() {
        FavoriteLoveListFragment fragment = new FavoriteLoveListFragment();
        Bundle args = new Bundle();
        // The key is stored as a Serializable under "sort_type"; a null sortkey is stored as null.
        args.putSerializable("sort_type", this.sortkey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTag() {
        // The tag is fixed, so every instance reports "love".
        return "love";
    }
}
