package com.galratix.idol.fragment.provider;

import android.support.v4.app.Fragment;

import com.galratix.idol.api.type.FavoriteFlg;
import com.galratix.idol.fragment.basic.MypageProfileFragment;

import jp.co.belsatro.commons.view.pager.FragmentProvider;

public class MypageProfileFragmentProvider implements FragmentProvider {

    private long createTime;
    /**
     * These fields are static, so each constructor call overwrites them for all instances.
     * newFragment and the static getters see the most recently constructed provider's values.
     */
    private static FavoriteFlg favoriteFlg;
    private static int idolNo;

    public MypageProfileFragmentProvider(FavoriteFlg favoriteFlg, int idolNo){
        this.favoriteFlg = favoriteFlg;
        this.idolNo = idolNo;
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
        return fragment.newInstance(favoriteFlg, idolNo);
    }

    public static FavoriteFlg getFavoriteFlg() { return favoriteFlg; }

    public static int getIdolNo() { return idolNo; }
}
