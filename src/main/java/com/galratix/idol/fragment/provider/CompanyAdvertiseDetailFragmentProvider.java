/*
 * Builds a CompanyAdvertiseDetailFragment for one advertise id and tags it with the provider's
 * creation time.
 */
package com.galratix.idol.fragment.provider;

import android.support.v4.app.Fragment;

import com.galratix.idol.fragment.CompanyAdvertiseDetailFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class CompanyAdvertiseDetailFragmentProvider implements FragmentProvider{

    private long createTime;
    private int advertiseId;

    @Override
    public String getTag() {
        // For example, a provider created at 1000 ms has the tag
        // "CompanyAdvertiseDetailFragmentProvider.1000".
        return "CompanyAdvertiseDetailFragmentProvider." + createTime;
    }

    public CompanyAdvertiseDetailFragmentProvider(int advertiseId){
        this.advertiseId=advertiseId;
        this.createTime=System.currentTimeMillis();
    }


    @Override
    public Fragment newFragment() {
        return CompanyAdvertiseDetailFragment.newInstance(advertiseId);
    }
}
