/*
 * Stores a user id, an access token and a token secret in a preferences file named with the base
 * manager's name plus "." and a suffix, so each suffix gives a separate store. The one-argument
 * constructor uses the suffix "default".
 */
package com.galratix.idol.preferences;

import android.content.Context;

import jp.co.belsatro.commons.preferences.SharedPreferencesManager;

public class TwitterPreferences extends SharedPreferencesManager
{
    private String name;

    public TwitterPreferences(Context context)
    {
        this(context, "default");
    }

    public TwitterPreferences(Context context, String name)
    {
        super(context);
        this.name = name;
    }

    @Override
    protected String getPreferencesName(Context context)
    {
        return super.getPreferencesName(context) + "." + name;
    }

    public long getUserId()
    {
        // 0 means no user id is saved.
        return getLong("USER_ID", 0L);
    }

    public void setUserId(long userId)
    {
        set("USER_ID", userId);
    }


    public String getAccessToken()
    {
        return getString("ACCESS_TOKEN", "");
    }

    public void setAccessToken(String accessToken)
    {
        set("ACCESS_TOKEN", accessToken);
    }

    public String getAccessTokenSecret()
    {
        return getString("ACCESS_TOKEN_SECRET", "");
    }

    public void setAccessTokenSecret(String accessTokenSecret)
    {
        set("ACCESS_TOKEN_SECRET", accessTokenSecret);
    }
}
