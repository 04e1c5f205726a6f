/*
 * Reads four appointment tallies from one JSON object at construction and exposes them only
 * through getters, so fresh counts need a new instance.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会诊管理相应的数量统计对象
 */

public class AppointmentCount {
    private int done;
    private int newCount;
    private int preFeedback;
    private int preServing;

    /**
     * A missing key yields 0 rather than an exception.
     */
    public AppointmentCount(JSONObject json) throws JSONException {
        done = json.optInt("done", 0);
        newCount = json.optInt("newCount", 0);
        preFeedback = json.optInt("preFeedback", 0);
        preServing = json.optInt("preServing", 0);
    }

    public int getDone() {
        return done;
    }

    public int getNewCount() {
        return newCount;
    }

    public int getPreFeedback() {
        return preFeedback;
    }

    public int getPreServing() {
        return preServing;
    }
}
