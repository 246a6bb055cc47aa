/*
 * Event carrying an idol name, a group name and a FavoriteFlg. All three are set once in the
 * constructor and only read back through getters, since no setters exist.
 */
package com.galratix.idol.event;

import com.galratix.idol.api.type.FavoriteFlg;

import java.io.Serializable;

/**
 * ユーザーページ―のお気に入りの一覧のイベント情報
 *
 */
public class UserPageFavoriteSetEvent implements Serializable
{
    private String idolName;
    private String groupName;
    private FavoriteFlg flg;

    public UserPageFavoriteSetEvent(String idolName, String groupName, FavoriteFlg flg)
    {
        this.idolName = idolName;
        this.groupName = groupName;
        this.flg = flg;
    }
    
    public String getIdolName()
    {
        return idolName;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public FavoriteFlg getFavoriteFlg()
    {
        return flg;
    }
}
