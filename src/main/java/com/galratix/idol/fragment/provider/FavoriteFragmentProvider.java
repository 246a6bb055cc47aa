/*
 * Creates a FavoriteFragment with no arguments, tagged with the provider's creation time.
 */
package com.galratix.idol.fragment.provider;

import android.support.v4.app.Fragment;

import com.galratix.idol.fragment.basic.FavoriteFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class FavoriteFragmentProvider implements FragmentProvider {

    private long createTime;

    public FavoriteFragmentProvider() {
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public String getTag() {
        // For example, a provider created at 2000 ms has the tag "favorite_fragment.2000".
        return "favorite_fragment." + createTime;
    }

    @Override
    public Fragment newFragment() {
        return new FavoriteFragment();
    }
}
