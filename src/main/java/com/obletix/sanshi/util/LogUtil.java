/*
 * Thin wrappers over android.util.Log under the default tag "sanshi". log and print write at info
 * level, and d and debug write at debug level; each of these is gated on the debug flag, while
 * error always writes.
 */
package com.obletix.sanshi.util;

import android.util.Log;

/**
 * 日志工具。开关是debug（ConfigApp按DEBUG_MODEL设置）；enabled/DEBUG只是调用方的预检查，始终为true，
 * 是否输出仍由debug决定
 */
public final class LogUtil {
    private static final String TAG = "sanshi";

    public static boolean debug;
    public static boolean enabled = true;
    public static boolean DEBUG = true;

    private LogUtil() {
    }

    private static boolean on() {
        return debug;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (on()) {
            // String.valueOf writes a null message as the text null.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (on()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void print(String msg) {
        print(TAG, msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    /**
     * Errors skip the debug check and are written whatever debug holds.
     */
    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
