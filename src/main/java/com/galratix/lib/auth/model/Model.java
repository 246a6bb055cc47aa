/*
 * Base class for models that persist values in one private SharedPreferences file, which every
 * subclass shares under NAME_SPACE. Each savePref overload, and deletePref, opens an editor,
 * applies one change and commits synchronously, returning whether the write succeeded. Subclasses
 * read through getPref and can post work to the main thread through the shared handler.
 */
package com.galratix.lib.auth.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Android SharedPreferencesを利用したデータの永続化を管理
 */
public class Model {

    protected static final String NAME_SPACE = "dmmAuthSdk";

    @SuppressWarnings("unused")
    private static final String TAG = "SharedPreferencesModel";

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posts them; SessionModel uses it to deliver its listener callbacks.
     */
    protected static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * This constructor leaves it null; SessionModel declares and sets its own context field
     * instead.
     */
    protected Context context = null;

    /** SharedPreferences */
    private SharedPreferences pref = null;

    /**
     * @param context Context
     */
    protected Model(Context context) {
        // MODE_PRIVATE limits the file to this app. Every subclass instance opens the same file,
        // so keys from different models must not collide.
        pref = context.getSharedPreferences(NAME_SPACE, Context.MODE_PRIVATE);
    }

    protected SharedPreferences getPref() {
        return pref;
    }

    /** String型で値を保存する */
    protected boolean savePref(final String key,final String value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // Unlike apply, commit writes synchronously and returns false on failure; each overload
        // below follows the same pattern.
        return editor.commit();
    }

    /** boolean型で値を保存する */
    protected boolean savePref(final String key,final boolean value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /** float型で値を保存する */
    protected boolean savePref(final String key,final Float value) {
        SharedPreferences.Editor editor = pref.edit();
        // The boxed Float and Long overloads unbox here, so passing null throws
        // NullPointerException.
        editor.putFloat(key, value);
        return editor.commit();
    }

    /** int型で値を保存する */
    protected boolean savePref(final String key,final int value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /** long型で値を保存する */
    protected boolean savePref(final String key,final Long value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /** Set型で値を保存する */
    protected boolean savePref(final String key,final Set<String> value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putStringSet(key, value);
        return editor.commit();
    }

    /** Prefを削除 */
    protected boolean deletePref(final String key) {
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        return editor.commit();
    }

}
