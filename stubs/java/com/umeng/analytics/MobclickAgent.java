// Stand-in for the Umeng analytics agent: records nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Every method ignores its arguments, whereas Umeng's agent tracks pages and sessions.
 */
public class MobclickAgent {
    public enum EScenarioType { E_UM_NORMAL }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void enableEncrypt(boolean enable) {
    }
}
