/*
 * Extends NewPatientBean with a registration flag read from the same JSON object.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPhoneBean extends NewPatientBean {
    private boolean regStatus;

    public SearchPhoneBean(JSONObject jo) throws JSONException {
        super(jo);
        // Defaults to true when regStatus is missing.
        regStatus = jo.optBoolean("regStatus", true);
    }

    public boolean isRegStatus() {
        return regStatus;
    }
}
