/*
 * Base for typed preference accessors: subclasses call the protected getters and set overloads,
 * which all go through one SharedPreferences file opened on first use. The file name defaults to
 * the runtime class's simple name, so each subclass gets its own file unless it overrides
 * getPreferencesName.
 */
package jp.co.belsatro.commons.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
    private final Context context;

    private SharedPreferences sp;

    public SharedPreferencesManager(Context context) {
        this.context = context;
    }

    /**
     * Called only on the first preference access; the opened SharedPreferences is then cached, so
     * later changes to the name do not affect this instance.
     */
    protected String getPreferencesName(Context context) {
        return getClass().getSimpleName();
    }

    protected int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    protected String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    protected float getFloat(String key, float defValue) {
        return getSharedPreferences().getFloat(key, defValue);
    }

    protected long getLong(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    /**
     * Enums are stored as their ordinal. A stored -1 or no entry gives defValue, and so does an
     * ordinal outside the constants, e.g. a stored 2 for an enum with only two constants.
     */
    protected <E extends Enum<E>> E getEnum(String key, E defValue, Class<E> clazz) {
        int i = getInt(key, -1);
        if (i < 0) {
            return defValue;
        }
        for (E e : clazz.getEnumConstants()) {
            if (e.ordinal() == i) {
                return e;
            }
        }
        return defValue;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    protected void set(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    protected void set(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    protected void set(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    protected void set(String key, float value) {
        getSharedPreferences().edit().putFloat(key, value).apply();
    }

    protected void set(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }

    /**
     * Only the ordinal is stored, so reordering the enum's constants changes which constant a
     * saved value reads back as.
     */
    protected void set(String key, Enum<?> value) {
        getSharedPreferences().edit().putInt(key, value.ordinal()).apply();
    }

    ///////////////////////
    // private
    ///////////////////////

    private SharedPreferences getSharedPreferences() {
        if (sp == null) {
            sp = context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE);
        }
        return sp;
    }
}
