/*
 * Holds one biochemistry report reference parsed from JSON: its id, its timestamp, and a
 * year-month-day display name formatted from that timestamp.
 */
package com.obletix.sanshi.bean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生化id
 */
public class Biochemistry implements Name {

    private int id;
    private long time;
    private String name;

    public Biochemistry(JSONObject json) throws JSONException {
        id = json.optInt("id", 0);
        time = json.optLong("date", 0);

        // The long is read as epoch milliseconds and formatted in the JVM default time zone; a
        // missing "date" gives 0, which still formats.
        name = String.format(Locale.CHINA, "%tY-%<tm-%<td", time);
    }

    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Sets only the name; id and time keep their default 0.
     */
    public Biochemistry(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

}
