/*
 * Creates ranking list fragments for a genre id and event id pair, handing both ids to the
 * fragment as arguments.
 */
package com.galratix.idol.fragment.provider.ranking;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galratix.idol.fragment.basic.ranking.RankingListFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class RankingListFragmentProvider implements FragmentProvider{

    private int genreId;
    private int eventId;

    public RankingListFragmentProvider(int genreId, int eventId) {
        this.genreId = genreId;
        this.eventId = eventId;
    }

    @Override
    public Fragment newFragment() {
        RankingListFragment fragment = new RankingListFragment();

        Bundle args = new Bundle();
        args.putInt("genreId", genreId);
        args.putInt("eventId", eventId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getTag() {
        // The tag is the fixed string "ranking", with no ids or creation time, so every instance
        // of this provider returns the same tag.
        return "ranking";
    }
}
