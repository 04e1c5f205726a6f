/*
 * Holds a start and end date-time and derives a cached display label and a cached integer id from
 * them. Instances come from two values, from JSON epoch milliseconds, or from a Parcel; only the
 * two times are parcelled, and the label and id are rebuilt on first use.
 */
package com.obletix.sanshi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeRange2 implements Parcelable, Name {
    private LocalDateTime starTime;
    private LocalDateTime endTime;
    private String name;
    private int id;

    public static final Creator<TimeRange2> CREATOR = new Creator<TimeRange2>() {
        @Override
        public TimeRange2 createFromParcel(Parcel in) {
            return new TimeRange2(in);
        }

        @Override
        public TimeRange2[] newArray(int size) {
            return new TimeRange2[size];
        }
    };

    public TimeRange2(LocalDateTime start, LocalDateTime end) {
        this.starTime = start;
        this.endTime = end;
    }

    public TimeRange2(JSONObject jsonObject) throws JSONException {
        // A missing startTime or endTime key reads as 0, the epoch, shown in the device's default
        // zone.
        this.starTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(jsonObject.optLong("startTime")), ZoneId.systemDefault());
        this.endTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(jsonObject.optLong("endTime")), ZoneId.systemDefault());
    }

    protected TimeRange2(Parcel in) {
        // Must read in the order writeToParcel writes: start, then end.
        starTime = (LocalDateTime) in.readSerializable();
        endTime = (LocalDateTime) in.readSerializable();
    }

    @Override
    public String getName() {
        if (name == null) {
            // Only the start's date is shown; a start at 08:05 and an end at 09:30 give a label
            // ending "08:05-09:30".
            name = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d-%02d:%02d",
                    starTime.getYear(), starTime.getMonthValue(), starTime.getDayOfMonth(), starTime.getHour(), starTime.getMinute(),
                    endTime.getHour(), endTime.getMinute());
        }
        return name;
    }

    public int getId() {
        if (id <= 0) {
            // Joins both hash codes as decimal text, so 12 and 34 give "1234", then hashes that; a
            // result of 0 or below is recomputed on each call.
            id = String.format(Locale.CHINA, "%1$d%2$d", starTime.hashCode(), endTime.hashCode()).hashCode();
        }
        return id;
    }

    public LocalDateTime getStarTime() {
        return starTime;
    }

    public LocalDateTime getEndTime() {
        return endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(starTime);
        dest.writeSerializable(endTime);
    }
}
