/*
 * Reads a file URL and a thumbnail URL from the JSON keys filepath and thumbpath; each defaults to
 * "" when absent.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class FileTask {
    private String url;
    private String thumbUrl;

    public FileTask(JSONObject obj) throws JSONException {
        url = obj.optString("filepath", "");
        thumbUrl = obj.optString("thumbpath", "");
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

}
