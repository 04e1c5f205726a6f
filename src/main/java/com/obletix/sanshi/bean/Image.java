/*
 * Describes one image from the device media library with ten fields: nine strings and size as a
 * long. Because it is Parcelable, an Image can be put into an Intent or Bundle and rebuilt on the
 * other side. The rebuilt object gets its values from the constructor, passed in parcel order.
 */
package com.obletix.sanshi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 媒体库中的一张图片
 */
public class Image implements Parcelable {

    private String id;
    private String data;
    private long size;
    private String displayName;
    private String mimeType;
    private String name;
    private String dateAdded;
    private String dateModified;
    private String bucketId;
    private String bucketDisplayName;

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            // 顺序与 writeToParcel 一致
            return new Image(in.readString(), in.readString(), in.readLong(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    /**
     * Leaves every string null and size 0. Nothing in this class sets fields later, so such an
     * instance only ever returns these defaults.
     */
    public Image() {
    }

    /**
     * The argument order matches the parcel order, so CREATOR can pass its reads straight through.
     * Adding a field means changing this constructor, writeToParcel and CREATOR together.
     */
    public Image(String id, String data, long size, String displayName, String mimeType,
                 String name, String dateAdded, String dateModified, String bucketId,
                 String bucketDisplayName) {
        this.id = id;
        this.data = data;
        this.size = size;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.name = name;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.bucketId = bucketId;
        this.bucketDisplayName = bucketDisplayName;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getDateModified() {
        return dateModified;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Size is written with writeLong between the strings. It must be read back with readLong at
     * the same position, or every later string shifts by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(data);
        dest.writeLong(size);
        dest.writeString(displayName);
        dest.writeString(mimeType);
        dest.writeString(name);
        dest.writeString(dateAdded);
        dest.writeString(dateModified);
        dest.writeString(bucketId);
        dest.writeString(bucketDisplayName);
    }
}
