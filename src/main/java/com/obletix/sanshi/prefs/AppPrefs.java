/*
 * Stores app-wide flags and per-version download metadata in the private "app" preferences file,
 * reading and writing through the BasePrefs helpers. A value never written falls back to a
 * default: first access is true, the new-splash flag false, the splash path and md5 empty, and the
 * length 0. Version keys are built by formatting the version number into a template, so each
 * version gets its own length and md5 entries.
 */
package com.obletix.sanshi.prefs;

import android.content.Context;

import java.util.Locale;

public final class AppPrefs extends BasePrefs {

    private final String firstAccessKey = "first_access";
    private final String showNewSplashKey = "show_new_splash";
    private final String splashImgPathKey = "splash_img_path";

    public AppPrefs(Context context) {
        super(context);
        // Assigned after super() because BasePrefs leaves prefs unset, and every helper
        // dereferences it.
        prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public boolean isFirstAccess() {
        return getBoolean(firstAccessKey, true);
    }

    public void markFirstAccessDone() {
        saveBoolean(firstAccessKey, false);
    }

    public void setShowNewSplash(boolean value) {
        saveBoolean(showNewSplashKey, value);
    }

    public boolean isShowNewSplash() {
        return getBoolean(showNewSplashKey, false);
    }

    public void setSplashImagePath(String path) {
        saveString(splashImgPathKey, path);
    }

    public String getSplashImagePath() {
        return getString(splashImgPathKey, "");
    }

    public void setVersionLength(int version, long length) {
        // For version 12 this gives "version_12_length"; getVersionLength must build the same
        // string or it reads a different key. The fixed locale keeps the digits the same whatever
        // the device locale is.
        String key = String.format(Locale.CHINA, "version_%d_length", version);
        saveLong(key, length);
    }

    public long getVersionLength(int version) {
        String key = String.format(Locale.CHINA, "version_%d_length", version);
        return getLong(key, 0L);
    }

    public void setVersionMd5(int version, String md5) {
        String key = String.format(Locale.CHINA, "version_%d_md5", version);
        saveString(key, md5);
    }

    public String getVersionMd5(int version) {
        String key = String.format(Locale.CHINA, "version_%d_md5", version);
        return getString(key, "");
    }

}
