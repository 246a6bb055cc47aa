/*
 * Carries a FavoriteFlg with the new favourite state, set once in the constructor and returned
 * unchanged by getFavoriteFlg.
 */
package com.galratix.idol.event;

import com.galratix.idol.api.type.FavoriteFlg;

import java.io.Serializable;

/**
 * お気に入り更新イベント
 */
public class UserPageFavoriteEvent implements Serializable {

    private FavoriteFlg flg;

    public UserPageFavoriteEvent(FavoriteFlg favoriteFlg) {
        flg = favoriteFlg;
    }

    public FavoriteFlg getFavoriteFlg() {
        return flg;
    }
}
