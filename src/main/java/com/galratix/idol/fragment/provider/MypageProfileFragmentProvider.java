package com.galratix.idol.fragment.provider;

import android.support.v4.app.Fragment;

import com.galratix.idol.api.type.FavoriteFlg;
import com.galratix.idol.fragment.basic.MypageProfileFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class MypageProfileFragmentProvider implements FragmentProvider {

    private long createTime;
    /**
     * These fields are static, so each constructor call overwrites them for all instances.
     * The static getters see the most recently constructed provider's values; newFragment uses this instance's own copies.
     */
    private static FavoriteFlg favoriteFlg;
    private static int idolNo;
    private final FavoriteFlg instanceFavoriteFlg;
    private final int instanceIdolNo;

    public MypageProfileFragmentProvider(FavoriteFlg favoriteFlg, int idolNo){
        this.favoriteFlg = favoriteFlg;
        this.idolNo = idolNo;
        this.instanceFavoriteFlg = favoriteFlg;
        this.instanceIdolNo = idolNo;
        this.createTime=System.currentTimeMillis();
    }

    @Override
    public String getTag() {
        return "mypageprofile." + createTime;
    }

    @Override
    public Fragment newFragment() {

        MypageProfileFragment fragment = new MypageProfileFragment();
        // newInstance is called on a fresh instance, and its result is what gets returned.
        return fragment.newInstance(instanceFavoriteFlg, instanceIdolNo);
    }

    public static FavoriteFlg getFavoriteFlg() { return favoriteFlg; }

    public static int getIdolNo() { return idolNo; }
}
