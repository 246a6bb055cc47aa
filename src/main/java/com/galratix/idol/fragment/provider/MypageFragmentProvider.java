/*
 * Creates a MypageFragment with no arguments, tagged with the provider's creation time.
 */
package com.galratix.idol.fragment.provider;

import android.support.v4.app.Fragment;

import com.galratix.idol.fragment.basic.MypageFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class MypageFragmentProvider implements FragmentProvider{

    private long createTime;

    public MypageFragmentProvider(){
        this.createTime=System.currentTimeMillis();
    }

    @Override
    public String getTag() {
        // For example, a provider created at 4000 ms has the tag "mypage_fragment.4000".
        return "mypage_fragment." + createTime;
    }

    @Override
    public Fragment newFragment() {
        return new MypageFragment();
    }
}
