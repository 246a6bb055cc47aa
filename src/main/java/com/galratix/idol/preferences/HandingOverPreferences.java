/*
 * Stores an email and a pass string under their own keys through SharedPreferencesManager, each
 * setter overwriting the previous value. Both getters return "" when nothing has been saved.
 */
package com.galratix.idol.preferences;

import android.content.Context;

import jp.co.belsatro.commons.preferences.SharedPreferencesManager;

public class HandingOverPreferences extends SharedPreferencesManager
{

    private static final String EMAIL = "email";
    private static final String PASS = "pass";
    public HandingOverPreferences(Context context)
    {
        super(context);
    }

    public void setEmail(String email)
    {
        set(EMAIL,email);
    }
    public String getEmail()
    {
        return getString(EMAIL,"");
    }

    public void setPass(String pass)
    {
        set(PASS,pass);
    }
    public String getPass()
    {
        return getString(PASS,"");
    }

}
