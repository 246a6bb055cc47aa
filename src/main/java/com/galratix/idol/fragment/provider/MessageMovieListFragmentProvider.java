/*
 * Creates a MessageMovieListFragment with no arguments, tagged with the provider's creation time.
 */
package com.galratix.idol.fragment.provider;

import android.support.v4.app.Fragment;

import com.galratix.idol.fragment.basic.MessageMovieListFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class MessageMovieListFragmentProvider implements FragmentProvider {

    private long createTime;

    public MessageMovieListFragmentProvider() {
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public String getTag() {
        // For example, a provider created at 3000 ms has the tag
        // "message_movie_list_fragment.3000".
        return "message_movie_list_fragment." + createTime;
    }

    @Override
    public Fragment newFragment() {
        return new MessageMovieListFragment();
    }
}
