/*
 * Immutable event pairing a member id and a FavoriteFlg with a state code that tells the receiver
 * which case applies.
 */
package com.galratix.idol.event;

import com.galratix.idol.api.type.FavoriteFlg;

import java.io.Serializable;

public class ArticleDetailHeaderFavoriteEvent implements Serializable {
    /**
     * Expected values for state: the constructor accepts any int without checking it against these
     * two.
     */
    public static final int STATE_BUTTON_CHANGE = 0;
    public static final int STATE_SWIPE_DISPLAY = 1;

    private int state;
    private int memberId;
    private FavoriteFlg favoriteFlg ;

    public ArticleDetailHeaderFavoriteEvent(int state, int memberId, FavoriteFlg favoriteFlg) {
        this.state = state;
        this.memberId = memberId;
        this.favoriteFlg = favoriteFlg;
    }
    public int getState() {
        return state;
    }
    public int getMemberId() {
        return memberId;
    }
    public FavoriteFlg getFavoriteFlg() {
        return favoriteFlg;
    }
}
