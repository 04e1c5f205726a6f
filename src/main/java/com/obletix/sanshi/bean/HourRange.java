/*
 * Time span within a day, stored as four ints and able to cross process boundaries as a
 * Parcelable. Equality and hashing compare all four values, so two separately built ranges with
 * the same times count as the same entry in a list.
 */
package com.obletix.sanshi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一天内的时间段 (开始时:分 - 结束时:分)
 */
public class HourRange implements Parcelable {

    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    /**
     * Reads the four ints in the order writeToParcel writes them: start hour, start minute, end
     * hour, end minute.
     */
    public static final Creator<HourRange> CREATOR = new Creator<HourRange>() {
        @Override
        public HourRange createFromParcel(Parcel in) {
            return new HourRange(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public HourRange[] newArray(int size) {
            return new HourRange[size];
        }
    };

    public HourRange(int startHour, int startMinute, int endHour, int endMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    /**
     * 列表查重 (contains/indexOf) 按四个值比较
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HourRange)) {
            return false;
        }
        HourRange other = (HourRange) o;
        return startHour == other.startHour && startMinute == other.startMinute
                && endHour == other.endHour && endMinute == other.endMinute;
    }

    @Override
    public int hashCode() {
        // Packs the four values into one number. For example, 09:00 to 17:30 gives
        // ((9*60+0)*24+17)*60+30 = 778650. Equal ranges always give equal hashes.
        return ((startHour * 60 + startMinute) * 24 + endHour) * 60 + endMinute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * If this order changes, CREATOR must change the same way, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startHour);
        dest.writeInt(startMinute);
        dest.writeInt(endHour);
        dest.writeInt(endMinute);
    }
}
