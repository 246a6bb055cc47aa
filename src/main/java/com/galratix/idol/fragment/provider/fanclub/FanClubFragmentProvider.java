/*
 * Supplies fan club fragments through the FragmentProvider interface, giving each an empty
 * argument bundle and a tag that includes the provider's creation time.
 */
package com.galratix.idol.fragment.provider.fanclub;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galratix.idol.fragment.basic.fanclub.FanClubFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class FanClubFragmentProvider implements FragmentProvider{

    /**
     * Milliseconds at construction, so providers built in different milliseconds produce different
     * tags.
     */
    private long createTime;

    public FanClubFragmentProvider() {
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public Fragment newFragment() {
        FanClubFragment fragment = new FanClubFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public String getTag() {
        return "fan_club" + "." + this.createTime;
    }
}
