/*
 * Menu item with an id and a name. It can be passed between components as a Parcelable and used
 * wherever NameID is expected.
 */
package com.obletix.sanshi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 菜单项: id 与名称
 */
public class NameAndId implements NameID, Parcelable {

    private int id;
    private String name;

    /**
     * Reads the int id and then the string name, the same order writeToParcel uses. Changing the
     * order on either side breaks every item passed through a parcel.
     */
    public static final Creator<NameAndId> CREATOR = new Creator<NameAndId>() {
        @Override
        public NameAndId createFromParcel(Parcel in) {
            return new NameAndId(in.readInt(), in.readString());
        }

        @Override
        public NameAndId[] newArray(int size) {
            return new NameAndId[size];
        }
    };

    public NameAndId(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
