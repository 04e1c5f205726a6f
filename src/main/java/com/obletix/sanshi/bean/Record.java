/*
 * Represents a record by id and a date read from interveneDate as epoch milliseconds, with that
 * date formatted as year-month-day text and returned as the NameID name. A missing date is
 * formatted from 0 rather than left blank.
 */
package com.obletix.sanshi.bean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Record implements NameID {
    private int id;
    private long time;
    private String name;

    public Record(JSONObject json) throws JSONException {
        id = json.optInt("id", 0);
        time = json.optLong("interveneDate", 0L);
        this.name = String.format(Locale.CHINA, "%tY-%<tm-%<td", time);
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
