/*
 * Wraps one private preference file, named from the package name plus "_preferences", with typed
 * get and put calls one key at a time. Getters return the given default when the key is absent,
 * and each write or removal opens its own editor and applies it.
 */
package com.obbevel.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences, read and written one key at a time.
 */
public class PreferenceStore {
    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply() returns at once: a get straight after sees the new value in memory, while the
        // disk write may still be pending.
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
