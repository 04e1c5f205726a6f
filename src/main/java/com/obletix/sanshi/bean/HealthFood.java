/*
 * Holds one food entry of a daily record: name, unit and energy, each read as text from JSON and
 * empty when the key is missing.
 */
package com.obletix.sanshi.bean;

import org.json.JSONObject;

public class HealthFood {

    private String unit;
    private String energy;
    private String foodName;

    public HealthFood(JSONObject object){
        unit = object.optString("unit", "");
        energy = object.optString("energy", "");
        foodName = object.optString("foodName", "");
    }

    public String getUnit() {
        return unit;
    }

    public String getEnergy() {
        return energy;
    }

    public String getFoodName() {
        return foodName;
    }
}
