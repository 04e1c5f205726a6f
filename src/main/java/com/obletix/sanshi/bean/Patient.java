/*
 * Models a patient built from a server JSON object, from a bare id, or from a Parcel when passed
 * between Android components. Equality and hash code both use only the id, so two instances with
 * the same id are interchangeable in collections whatever their other fields hold.
 * getIntervenePeriod turns the numeric period code into a display label.
 */
package com.obletix.sanshi.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONObject;

public class Patient implements Parcelable, NameID {
    private int id;
    private String name;
    private String headIcon;
    private String remark;
    private int periodCode;
    private int gender;
    private int age;
    private String time;
    /**
     * Never read from JSON; it changes only through setIsNew and travels with the Parcel.
     */
    private int isNew = 0;

    /**
     * Fills every text field with "" and every number with 0, so the getters never return null;
     * gender is 0 here, while the JSON constructor defaults it to 1.
     */
    public Patient(int id) {
        this.id = id;
        this.name = "";
        this.headIcon = "";
        this.remark = "";
        this.periodCode = 0;
        this.gender = 0;
        this.age = 0;
        this.time = "";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field in
     * one place without the other shifts every later value.
     */
    protected Patient(Parcel in) {
        id = in.readInt();
        name = in.readString();
        headIcon = in.readString();
        remark = in.readString();
        periodCode = in.readInt();
        gender = in.readInt();
        age = in.readInt();
        time = in.readString();
        isNew = in.readInt();
    }

    public Patient(JSONObject object) {
        id = object.optInt("patientId", 0);
        name = object.optString("patientNickName", "");
        // Falls back to the nickName key when patientNickName is missing or empty.
        if (TextUtils.isEmpty(name)) {
            name = object.optString("nickName", "");
        }
        headIcon = object.optString("patientHeadUrl", "");
        remark = object.optString("remarkName", "");
        periodCode = object.optInt("intervenePeriod", 0);
        gender = object.optInt("patientSex", 1);
        age = object.optInt("patientAge", 0);
        // Read as epoch milliseconds; a missing or zero value yields "" instead of a formatted
        // epoch date.
        long longValue = object.optLong("infoTheGroupDate", 0);
        // Formatted in the default time zone as a four-digit year, a two-digit month and a
        // two-digit day joined by hyphens.
        time = longValue == 0 ? "" : String.format(Locale.CHINA, "%tY-%<tm-%<td", longValue);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getRemark() {
        return remark;
    }

    public int getPeriodCode() {
        return periodCode;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getTime() {
        return time;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getIntervenePeriod() {
        String period = "";
        // Codes 0 to 4 map to fixed labels; any other code leaves the result as "".
        switch (periodCode) {
            case 0: {
                period = "未开始";
                break;
            }
            case 1: {
                period = "减重期";
                break;
            }
            case 2: {
                period = "维持期";
                break;
            }
            case 3: {
                period = "过渡期";
                break;
            }
            case 4: {
                period = "停止干预";
                break;
            }
        }
        return period;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(headIcon);
        dest.writeString(remark);
        dest.writeInt(periodCode);
        dest.writeInt(gender);
        dest.writeInt(age);
        dest.writeString(time);
        dest.writeInt(isNew);
    }

    @Override
    public boolean equals(Object obj) {
        boolean b;
        if (this == obj) {
            b = true;
        } else if (obj instanceof Patient) {
            b = id == ((Patient) obj).getId();
        } else {
            // A non-Patient argument reaches Object.equals, which tests identity and so returns
            // false, because the same-object case was already handled above.
            b = super.equals(obj);
        }
        return b;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, which also uses only the id.
        return id;
    }

    public static final Parcelable.Creator<Patient> CREATOR = new Parcelable.Creator<Patient>() {
        @Override
        public Patient createFromParcel(Parcel in) {
            return new Patient(in);
        }

        @Override
        public Patient[] newArray(int size) {
            return new Patient[size];
        }
    };
}
