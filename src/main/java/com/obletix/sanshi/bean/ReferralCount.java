/*
 * Holds five referral counters read from one JSON object. Each counter defaults to 0 when its key
 * is missing, and none can change after construction.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralCount {
    private int assistCount;
    private int newCount;
    private int preServing;
    private int preFeedback;
    private int done;

    /**
     * Each value is read on its own, so an absent or non-numeric key leaves only that counter at
     * 0.
     */
    public ReferralCount(JSONObject object) throws JSONException {
        assistCount = object.optInt("assistCount", 0);
        newCount = object.optInt("newCount", 0);
        preServing = object.optInt("preServing", 0);
        preFeedback = object.optInt("preFeedback", 0);
        done = object.optInt("done", 0);
    }

    public int getAssistCount() {
        return assistCount;
    }

    public int getPreFeedback() {
        return preFeedback;
    }

    public int getNewCount() {
        return newCount;
    }

    public int getPreServing() {
        return preServing;
    }

    public int getDone() {
        return done;
    }
}
