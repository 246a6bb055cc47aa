/*
 * Builds fan club member fragments for one idol, passing the idol's id and name as arguments, and
 * tags them with both values plus the provider's creation time.
 */
package com.galratix.idol.fragment.provider.fanclub;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galratix.idol.fragment.basic.fanclub.FanClubMemberFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class FanClubMemberFragmentProvider implements FragmentProvider{

    private int idolId;
    private String idolName;
    private long createTime;

    public FanClubMemberFragmentProvider(int idolId, String idolName) {
        this.idolId = idolId;
        this.idolName = idolName;
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public String getTag() {
        // For idol 7 named X, built at time T, the tag is "fan_club_member.7.X.T".
        return "fan_club_member" + "." + this.idolId + "." + this.idolName + "." + this.createTime;
    }

    @Override
    public Fragment newFragment() {
        FanClubMemberFragment fragment = new FanClubMemberFragment();

        Bundle args = new Bundle();
        // The receiving fragment must read these exact keys, "idolId" and "idolName".
        args.putInt("idolId", this.idolId);
        args.putString("idolName", this.idolName);

        fragment.setArguments(args);
        return fragment;
    }
}
