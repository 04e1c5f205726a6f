// Stand-in for the Umeng share platform keys: does nothing, no platform SDK is present.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }
}
