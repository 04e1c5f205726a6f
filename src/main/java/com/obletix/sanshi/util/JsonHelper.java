/*
 * Reads strings out of org.json arrays, returning an empty string or an empty list when nothing is
 * there.
 */
package com.obletix.sanshi.util;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON辅助类
 */
public class JsonHelper {

    /**
     * 获取JSON数组的首个元素值
     */
    public static String getFirstString(JSONObject json, String arrayName) throws JSONException {
    	JSONArray array = json.getJSONArray(arrayName);
        int count = array == null ? 0 : array.length();
        // getJSONArray throws JSONException when the key is missing or is not an array, and an
        // empty array returns an empty string.
        return count <= 0 ? "" : array.getString(0);
    }
    
    public static List toStringList(JSONArray array) throws JSONException {
        List list = new LinkedList();
        int count = array == null ? 0 : array.length();
    	for (int i = 0; i < count; i++) {
    		list.add(array.getString(i));
    	}  
    	return list;
    }
    
}
