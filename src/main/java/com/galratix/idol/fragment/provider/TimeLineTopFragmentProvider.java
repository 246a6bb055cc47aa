/*
 * Creates a TimeLineTopFragment with no arguments, tagged with the provider's creation time.
 */
package com.galratix.idol.fragment.provider;

import android.support.v4.app.Fragment;

import com.galratix.idol.fragment.basic.TimeLineTopFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

/**
 * timeline_top_fragment.{生成時のtimestamp}
 */
public class TimeLineTopFragmentProvider implements FragmentProvider {

    private long createTime;

    public TimeLineTopFragmentProvider() {
        // The creation time is captured once here, so getTag returns the same string for the
        // provider's whole life.
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public String getTag() {
        return "timeline_top_fragment." + createTime;
    }

    @Override
    public Fragment newFragment() {
        return new TimeLineTopFragment();
    }
}
