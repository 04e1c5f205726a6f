/*
 * Holds one exercise entry of a daily record: name, unit and energy consumed, each read as text
 * from JSON and empty when the key is missing.
 */
package com.obletix.sanshi.bean;

import org.json.JSONObject;

public class HealthSports {

    private String unit;
    private String sportsConsume;
    private String sportsName;

    public HealthSports(JSONObject object){
        unit = object.optString("unit", "");
        sportsConsume = object.optString("sportsConsume", "");
        sportsName = object.optString("sportsName", "");
    }

    public String getUnit() {
        return unit;
    }

    public String getSportsConsume() {
        return sportsConsume;
    }

    public String getSportsName() {
        return sportsName;
    }
}
