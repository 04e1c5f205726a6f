/*
 * Holds one dated batch of image URLs parsed from JSON, where png is an array of strings and
 * createdate is kept as raw text. A missing png array gives an empty list, and a missing
 * createdate gives "" through optString.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoBean {
    private List<String> png;
    private String createdate;

    public PhotoBean(JSONObject json) throws JSONException {
        JSONArray images = json.optJSONArray("png");
        int size = images == null ? 0 : images.length();
        png = new ArrayList<>(size);
        // Each element is taken through optString, so a non-string element is converted to text
        // rather than rejected.
        for (int i = 0; i < size; i++) {
            png.add(images.optString(i));
        }
        createdate = json.optString("createdate");
    }

    public List<String> getPng() {
        return png;
    }

    public void setPng(List<String> png) {
        this.png = png;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }
}
