/*
 * Named, timestamped record that can be read from JSON, written back with the same keys, and
 * passed around through Java serialization. Only name and time can change after construction.
 */
package com.obletix.sanshi.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可比对的记录 (id、名称、时间)
 */
public class BaseCompareItem implements NameID, Serializable {

    private int id;
    private String name;
    private long time;

    /**
     * Missing keys default to id 0, an empty name and time 0, so toJsonObj on such an item writes
     * those defaults back.
     */
    public BaseCompareItem(JSONObject json) {
        id = json.optInt("id", 0);
        name = json.optString("name", "");
        time = json.optLong("time", 0);
    }

    /**
     * 与 JSONObject 构造方法读取的键相同
     */
    public JSONObject toJsonObj() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("name", name);
        json.put("time", time);
        return json;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
