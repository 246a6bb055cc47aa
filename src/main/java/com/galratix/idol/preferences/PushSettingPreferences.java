/*
 * Keeps six independent push on/off switches, each a boolean under its own push_configN key. Every
 * getter defaults to true, so each switch reads as on until it is set to false; the pairs share no
 * state and can be called in any order.
 */
package com.galratix.idol.preferences;

import android.content.Context;

import jp.co.belsatro.commons.preferences.SharedPreferencesManager;

public class PushSettingPreferences extends SharedPreferencesManager
{
    /**
     * Each key's number matches the setter and getter pair that uses it; changing a key string
     * here makes that switch fall back to true for existing data.
     */
    private static final String PUSH_CONFIG1="push_config1";
    private static final String PUSH_CONFIG2="push_config2";
    private static final String PUSH_CONFIG3="push_config3";
    private static final String PUSH_CONFIG4="push_config4";
    private static final String PUSH_CONFIG5="push_config5";
    private static final String PUSH_CONFIG6="push_config6";

    public PushSettingPreferences(Context context)
    {
        super(context);
    }

    public void setPushConfig1(boolean isPush)
    {
        set(PUSH_CONFIG1,isPush);
    }
    public boolean getPushConfig1()
    {
        // Example: on a fresh install this returns true, and after setPushConfig1(false) it
        // returns false.
        return getBoolean(PUSH_CONFIG1,true);
    }

    public void setPushConfig2(boolean isPush)
    {
        set(PUSH_CONFIG2,isPush);
    }
    public boolean getPushConfig2()
    {
        return getBoolean(PUSH_CONFIG2,true);
    }

    public void setPushConfig3(boolean isPush)
    {
        set(PUSH_CONFIG3,isPush);
    }
    public boolean getPushConfig3()
    {
        return getBoolean(PUSH_CONFIG3,true);
    }

    public void setPushConfig4(boolean isPush)
    {
        set(PUSH_CONFIG4,isPush);
    }
    public boolean getPushConfig4()
    {
        return getBoolean(PUSH_CONFIG4,true);
    }

    public void setPushConfig5(boolean isPush)
    {
        set(PUSH_CONFIG5,isPush);
    }
    public boolean getPushConfig5()
    {
        return getBoolean(PUSH_CONFIG5,true);
    }

    public void setPushConfig6(boolean isPush)
    {
        set(PUSH_CONFIG6,isPush);
    }
    public boolean getPushConfig6()
    {
        return getBoolean(PUSH_CONFIG6,true);
    }
}
