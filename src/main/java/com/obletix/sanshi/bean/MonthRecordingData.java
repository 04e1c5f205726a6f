/*
 * Holds one day's figures of a monthly record, read from JSON: the date, plus sport consumption,
 * intake energy, basal metabolism and energy difference, all kept as text and empty when absent.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class MonthRecordingData {
    private String sumSportsConsume;  //运动总消耗
    private String getdate;
    private String sumEnergy; //摄入总热量
    private int id;           //天数
    private String basalMetabolism;//基础代谢
    private String poorHeat; //热量差

    public MonthRecordingData(JSONObject object)throws JSONException {
        sumSportsConsume = object.optString("sumSportsConsume","");
        getdate = object.optString("getdate","");
        sumEnergy = object.optString("sumEnergy","");
        // id reads the same getdate key as an int: a numeric value such as 15 gives 15, while
        // non-numeric text gives 0.
        id = object.optInt("getdate",0);
        poorHeat = object.optString("poorHeat","");
        basalMetabolism = object.optString("basalMetabolism","");
    }

    public String getSumSportsConsume() {
        return sumSportsConsume;
    }
    /**
     * The only setter; it lets callers overwrite the parsed sport total afterwards.
     */
    public void setSumSportsConsume(String sumSportsConsume)
    {
        this.sumSportsConsume = sumSportsConsume;
    }
    public String getGetdate() {
        return getdate;
    }

    public String getSumEnergy() {
        return sumEnergy;
    }

    public int getId() {
        return id;
    }

    public String getPoorHeat() {
        return poorHeat;
    }

    public String getBasalMetabolism() {
        return basalMetabolism;
    }
}
