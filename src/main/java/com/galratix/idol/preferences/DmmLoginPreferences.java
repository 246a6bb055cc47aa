/*
 * Stores one user id string under a fixed key through SharedPreferencesManager; the getter returns
 * "" until a value has been set.
 */
package com.galratix.idol.preferences;

import android.content.Context;

import jp.co.belsatro.commons.preferences.SharedPreferencesManager;

public class DmmLoginPreferences extends SharedPreferencesManager
{
    public DmmLoginPreferences(Context context)
    {
        super(context);
    }

    public String getDmmUserId()
    {
        return getString("DMM_USER_ID", "");
    }

    public void setDmmUserId(String dmmUserId)
    {
        set("DMM_USER_ID", dmmUserId);
    }
}
