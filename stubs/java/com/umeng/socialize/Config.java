// Stand-in for the Umeng share SDK settings: only the debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
}
