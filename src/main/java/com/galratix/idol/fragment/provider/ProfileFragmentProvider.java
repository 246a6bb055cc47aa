/*
 * Creates a ProfileFragment with no arguments, tagged with the provider's creation time.
 */
package com.galratix.idol.fragment.provider;

import android.support.v4.app.Fragment;

import com.galratix.idol.fragment.basic.ProfileFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class ProfileFragmentProvider implements FragmentProvider {

    private long createTime;

    public ProfileFragmentProvider(){
        this.createTime=System.currentTimeMillis();
    }

    @Override
    public String getTag() {
        // For example, a provider created at 5000 ms has the tag "profile.5000".
        return "profile." + createTime;
    }

    @Override
    public Fragment newFragment() {
        return new ProfileFragment();
    }
}
