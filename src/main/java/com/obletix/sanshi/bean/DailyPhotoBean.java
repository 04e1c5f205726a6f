/*
 * One day's photo record parsed from JSON: the strings of its "png" array and its "createdate"
 * text.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用图片记录每一天bean
 */
public class DailyPhotoBean {

    private List<String> png;
    private String createdate;

    public DailyPhotoBean(JSONObject jsonObject) throws JSONException {
        JSONArray pngArray = jsonObject.optJSONArray("png");
        // A missing "png" array gives an empty list; the elements keep their array order.
        int size = pngArray == null ? 0 : pngArray.length();
        png = new ArrayList<>(size);
        for (int i = 0; i < size; i++ ){
            png.add(pngArray.optString(i));
        }
        // optString without a default returns "" when the key is absent.
        createdate = jsonObject.optString("createdate");
    }


    public List<String> getPng() {
        return png;
    }

    public String getCreatedate() {
        return createdate;
    }
}
