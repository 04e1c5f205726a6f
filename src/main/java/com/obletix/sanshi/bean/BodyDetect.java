/*
 * Holds one body-check record parsed from JSON: its id, its timestamp, and a year-month-day name
 * formatted from that timestamp, exposed through NameID.
 */
package com.obletix.sanshi.bean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体检id
 */
public class BodyDetect implements NameID {

    private int id;
    private long time;
    private String name;

    public BodyDetect(JSONObject json) throws JSONException {
        id = json.optInt("id", 0);
        time = json.optLong("date", 0);

        // The timestamp is read as epoch milliseconds in the JVM default time zone; a missing
        // "date" becomes 0 and still formats.
        name = String.format(Locale.CHINA, "%tY-%<tm-%<td", time);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }


}
