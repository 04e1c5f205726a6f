/*
 * Thin wrapper over an Android SharedPreferences. Subclasses must point the protected prefs field
 * at a concrete file before any method runs. Each save opens its own editor and applies it
 * asynchronously, so saves made one after another are separate commits. Reads return the stored
 * value or a default; the one-argument getters default to false, an empty string, 0 and -1.
 */
package com.obletix.sanshi.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePrefs {
    /**
     * Left null by the constructor; a subclass that does not assign it gets a NullPointerException
     * on the first read or write.
     */
    protected SharedPreferences prefs;
    protected Context context;

    public BasePrefs(Context context) {
        this.context = context;
    }

    public void clearAll() {
        // Removes every key in this one preferences file only; other files are untouched.
        prefs.edit().clear().apply();
    }

    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void saveLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        // The -1 default differs from callers that pass 0L explicitly, so through this overload a
        // missing value can be told apart from a stored zero.
        return prefs.getLong(key, -1L);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

}
