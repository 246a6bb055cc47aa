/*
 * Builds a UserProfileFragment from a favorite flag and an idol number, and records the most
 * recent pair in static fields.
 */
package com.galratix.idol.fragment.provider;

import android.support.v4.app.Fragment;

import com.galratix.idol.api.type.FavoriteFlg;
import com.galratix.idol.fragment.basic.UserProfileFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class UserProfileFragmentProvider implements FragmentProvider {

    /**
     * These statics are shared by all instances and are overwritten by each constructor call.
     */
    private static FavoriteFlg favoriteFlg;
    private static int idolNo;

    // Per-instance values used by newFragment().
    private final FavoriteFlg instanceFavoriteFlg;
    private final int instanceIdolNo;

    public UserProfileFragmentProvider(FavoriteFlg favoriteFlg,int idolNo){
        this.favoriteFlg=favoriteFlg;
        this.idolNo=idolNo;
        this.instanceFavoriteFlg=favoriteFlg;
        this.instanceIdolNo=idolNo;
    }

    @Override
    public Fragment newFragment() {
        UserProfileFragment fragment = new UserProfileFragment();
        return fragment.newInstance(instanceFavoriteFlg, instanceIdolNo);
    }

    /**
     * Returns the value from the most recently constructed provider, or null if none has been
     * created.
     */
    public static FavoriteFlg getFavoriteFlg() { return favoriteFlg; }

    /**
     * Returns the value from the most recently constructed provider, or 0 if none has been
     * created.
     */
    public static int getIdolNo() { return idolNo; }

    @Override
    public String getTag() {
        // The tag is fixed, so every instance reports "userprofile" whatever idol it holds.
        return "userprofile";
    }
}
