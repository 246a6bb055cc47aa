/*
 * Builds a ProfileLinkFragment from a mode number and a ResultContainer, and tags it with the
 * provider's creation time.
 */
package com.galratix.idol.fragment.provider;

import android.support.v4.app.Fragment;

import com.galratix.idol.fragment.basic.ProfileLinkFragment;
import com.galratix.idol.result.ResultContainer;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class ProfileLinkFragmentProvider implements FragmentProvider {

    private long createTime;
    private int mode;
    /**
     * This one container reference is passed to every fragment the provider creates.
     */
    private ResultContainer<ProfileLinkFragment.ProfileLinkResult> resultContainer;

    public ProfileLinkFragmentProvider(int mode,ResultContainer<ProfileLinkFragment.ProfileLinkResult> resultContainer) {
        this.mode = mode;
        this.resultContainer = resultContainer;
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public String getTag() {
        // For example, a provider created at 6000 ms has the tag "profile_link.6000".
        return "profile_link." + createTime;
    }

    @Override
    public Fragment newFragment() {
        ProfileLinkFragment fragment = new ProfileLinkFragment();
        // Returns whatever newInstance produces from mode and resultContainer, called on a freshly
        // constructed fragment.
        return fragment.newInstance(mode,resultContainer);
    }

}
