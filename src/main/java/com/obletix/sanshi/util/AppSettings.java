/*
 * Reads values from the application's manifest meta-data bundle. Each lookup fetches the bundle
 * again from PackageManager, and a missing bundle or key yields "" or the given default rather
 * than an exception.
 */
package com.obletix.sanshi.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取AndroidManifest.xml中application节点下的meta-data配置
 */
public final class AppSettings {

    private AppSettings() {
    }

    private static Bundle getMetaBundle(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // null lets callers treat an unknown package the same as an empty bundle.
            return null;
        }
    }

    /**
     * 读取meta-data的值（任何类型都转成字符串），没有时返回""
     */
    public static String getString(Context context, String key) {
        Bundle bundle = getMetaBundle(context);
        Object value = bundle == null ? null : bundle.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String getMetaData(Context context, String key) {
        return getString(context, key);
    }

    public static int getInt(Context context, String key, int defValue) {
        Bundle bundle = getMetaBundle(context);
        Object value = bundle == null ? null : bundle.get(key);
        // Integer values are returned as they are. Any other value is parsed from its string form:
        // a string "30" gives 30, while "abc" or a missing key gives defValue.
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value == null ? defValue : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
