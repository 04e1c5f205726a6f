package com.obletix.sanshi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import org.a.a.f;
import org.a.a.h;
import org.a.a.r;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Time span between two end points. Name and id are cached lazily and are not parcelled, so they
 * are rebuilt after unparcelling.
 */
public class TimeRange2 implements Parcelable, Name {
    private h starTime;
    private h endTime;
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

    public TimeRange2(h start, h end) {
        this.starTime = start;
        this.endTime = end;
    }

    public TimeRange2(JSONObject jsonObject) throws JSONException {
        this.starTime = h.a(f.b(jsonObject.optLong("startTime")), r.a());
        this.endTime = h.a(f.b(jsonObject.optLong("endTime")), r.a());
    }

    /**
     * Read order must match writeToParcel: start first, then end.
     */
    protected TimeRange2(Parcel in) {
        starTime = (h) in.readSerializable();
        endTime = (h) in.readSerializable();
    }

    @Override
    public String getName() {
        if (name == null) {
            // The end point fills only the last two slots of the pattern, so its first three
            // fields never appear in the name.
            name = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d-%02d:%02d",
                    starTime.b(), starTime.c(), starTime.e(), starTime.h(), starTime.i(),
                    endTime.h(), endTime.i());
        }
        return name;
    }

    public int getId() {
        if (id <= 0) {
            // A result of zero or below is not cached, so it is recomputed on every call.
            id = String.format(Locale.CHINA, "%1$d%2$d", starTime.hashCode(), endTime.hashCode()).hashCode();
        }
        return id;
    }

    public h getStarTime() {
        return starTime;
    }

    public h getEndTime() {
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
