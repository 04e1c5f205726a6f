/*
 * Holds an update description read from JSON, where url comes from the packagePath key and desc
 * from the description key.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Version {
    private String desc;
    private String md5;
    private String url;
    private int versionCode;
    private String versionName;

    public Version(JSONObject jsonObject) throws JSONException {
        desc = jsonObject.optString("description", "");
        // Stored as the text sent; this class does no checking against it.
        md5 = jsonObject.optString("md5", "");
        url = jsonObject.optString("packagePath", "");
        // A missing versionCode reads as 0, which is lower than any positive code.
        versionCode = jsonObject.optInt("versionCode", 0);
        versionName = jsonObject.optString("versionName", "");
    }

    public String getDesc() {
        return desc;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
