/*
 * Parses one day's energy summary and its sports and food lists from JSON nested under item. The
 * summary figures come from item.info and stay as the server's text, empty when absent. The sports
 * and food arrays become HealthSports and HealthFood lists.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Health {
    private String sumSportsEnergy;
    private String sumEnergy;
    private String basalMetabolism;
    private String poorHeat;
    private String fat;
    private String cho;
    private String protein;

    private List<HealthSports> sports;
    private List<HealthFood> food;

    public Health(JSONObject object) throws JSONException {
        // The JSON must contain item with an info object inside it; optJSONObject gives null when
        // either is absent, and the calls below then fail with NullPointerException.
        JSONObject obj = object.optJSONObject("item");
        JSONObject info = obj.optJSONObject("info");
        sumSportsEnergy = info.optString("sumSportsEnergy","");
        sumEnergy = info.optString("sumEnergy","");
        basalMetabolism = info.optString("basalMetabolism","");
        poorHeat = info.optString("poorHeat","");
        fat = info.optString("fat","");
        cho = info.optString("cho","");
        protein = info.optString("protein","");

        // A missing sports or food array gives an empty list; each element is passed to its bean's
        // constructor through optJSONObject, so elements must be JSON objects.
        JSONArray sp = obj.optJSONArray("sports");
        int sportsLength = sp == null ? 0 : sp.length();
        sports = new ArrayList<>(sportsLength);
        for (int i = 0; i < sportsLength; i++) {
            sports.add(new HealthSports(sp.optJSONObject(i)));
        }

        JSONArray foodArray = obj.optJSONArray("food");
        int foodLength = foodArray == null ? 0 : foodArray.length();
        food = new ArrayList<>(foodLength);
        for (int i = 0; i < foodLength; i++) {
            food.add(new HealthFood(foodArray.optJSONObject(i)));
        }
    }

    public List<HealthSports> getSports() {
        return sports;
    }

    public List<HealthFood> getFood() {
        return food;
    }

    public String getSumSportsEnergy() {
        return sumSportsEnergy;
    }

    public String getSumEnergy() {
        return sumEnergy;
    }

    public String getBasalMetabolism() {
        return basalMetabolism;
    }

    public String getPoorHeat() {
        return poorHeat;
    }

    public String getFat() {
        return fat;
    }

    public String getCho() {
        return cho;
    }

    public String getProtein() {
        return protein;
    }
}
