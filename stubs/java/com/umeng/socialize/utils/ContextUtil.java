// Stand-in for the Umeng context holder: gives the Context set by UMShareAPI.get(..).
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static Context getContext() { return context; }

    public static void setContext(Context c) { context = c; }
}
