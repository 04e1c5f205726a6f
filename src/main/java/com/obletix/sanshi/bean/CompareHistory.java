/*
 * One saved comparison: the compared items, a type name and a combined display name. It is built
 * either from items in memory or from JSON in the shape toJsonObj writes, so both sides share the
 * keys "typeName", "allName" and "array".
 */
package com.obletix.sanshi.bean;

import com.obletix.sanshi.util.ListJoiner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史比对
 */
public class CompareHistory {
    private ArrayList<BaseCompareItem> list;
    private String typeName, allName;

    public CompareHistory(ArrayList<BaseCompareItem> list, String typeName) {
        this.list = list;
        this.typeName = typeName;

        // The display name is ListJoiner's output for the items with "与", followed by typeName.
        allName = ListJoiner.joinNames(list, "与").concat(typeName);
    }

    public CompareHistory(JSONObject json) throws JSONException {
        typeName = json.optString("typeName");
        // allName is read back as stored, not recomputed from the items; optString without a
        // default gives "" for a missing key.
        allName = json.optString("allName");

        JSONArray array = json.optJSONArray("array");
        // A missing "array" gives an empty item list, not null.
        int size = null == array ? 0 : array.length();
        list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(new BaseCompareItem(array.optJSONObject(i)));
        }
    }

    public ArrayList<BaseCompareItem> getList() {
        return list;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getAllName(){
        return allName;
    }

    /**
     * Writes the same three keys the JSON constructor reads, with each item serialized by its own
     * toJsonObj, in list order.
     */
    public JSONObject toJsonObj() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("typeName", typeName);
        json.put("allName", allName);
        JSONArray array = new JSONArray();
        for (BaseCompareItem item : list) {
            array.put(item.toJsonObj());
        }
        json.put("array", array);
        return json;
    }
}
