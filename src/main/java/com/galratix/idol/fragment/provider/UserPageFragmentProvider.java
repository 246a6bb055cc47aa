/*
 * Builds a UserPageFragment for a page number and also records the most recent page number in a
 * static field.
 */
package com.galratix.idol.fragment.provider;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galratix.idol.fragment.basic.UserPageFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class UserPageFragmentProvider implements FragmentProvider {

    private long createTime;
    private final int providerPageNo;
    /**
     * Shared by all instances, so each constructor call overwrites it, while providerPageNo keeps
     * this instance's own value.
     */
    private static int pageNo;

    public UserPageFragmentProvider(int pageNo){
        this.pageNo = pageNo;
        this.providerPageNo = pageNo;
        this.createTime=System.currentTimeMillis();
    }

    @Override
    public String getTag() {
        // There is no separator between prefix and time; for example, 1000 ms gives
        // "userpage1000".
        return "userpage" + createTime;
    }

    @Override
    public Fragment newFragment() {
        UserPageFragment fragment = new UserPageFragment();
        Bundle args = new Bundle();
        // Uses the instance's own page number, so a later provider changing the static field does
        // not affect this fragment.
        args.putInt("page_no", providerPageNo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the page number of the most recently constructed provider, or 0 if none has been
     * created.
     */
    public static int getPageNo() {
        return pageNo;
    }
}
