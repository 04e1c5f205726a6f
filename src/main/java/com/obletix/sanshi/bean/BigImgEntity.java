/*
 * Wraps an Image with a selected flag so that it can be toggled and passed between components as a
 * Parcelable, and getURL returns the image's data path. The flag is stored as an int and written
 * to the parcel first, ahead of the ten Image fields. CREATOR reads the values back in that same
 * order.
 */
package com.obletix.sanshi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BigImgEntity extends Image implements SelectURL {
    public static final Parcelable.Creator<BigImgEntity> CREATOR = new Parcelable.Creator<BigImgEntity>() {
        @Override
        public BigImgEntity createFromParcel(Parcel source) {
            // These reads must mirror writeToParcel exactly: first the int flag, where 1 means
            // selected, then the Image fields, with size read as a long. Reordering either side
            // shifts every field after the change.
            return new BigImgEntity(source.readInt() == 1, source.readString(),
                    source.readString(), source.readLong(), source.readString(),
                    source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readString());
        }

        @Override
        public BigImgEntity[] newArray(int size) {
            return new BigImgEntity[size];
        }
    };
    /**
     * 1 means selected and 0 means not; every constructor overwrites this initial 1.
     */
    private int selected = 1;

    /**
     * Takes all ten fields from an existing Image through its getters.
     */
    public BigImgEntity(boolean selected, Image image) {
        super(image.getId(), image.getData(), image.getSize(), image.getDisplayName(),
                image.getMimeType(), image.getName(), image.getDateAdded(), image.getDateModified(),
                image.getBucketId(), image.getBucketDisplayName());
        this.selected = selected ? 1 : 0;
    }

    public BigImgEntity(boolean selected, String id, String data, long size, String displayName,
                        String mimeType, String name, String dateAdded, String dateModofied,
                        String bucketId, String bucketDisplayName) {
        super(id, data, size, displayName, mimeType, name, dateAdded, dateModofied,
                bucketId, bucketDisplayName);
        this.selected = selected ? 1 : 0;
    }

    @Override
    public String getURL() {
        return getData();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected ? 1 : 0;
    }

    @Override
    public boolean isSelected() {
        return selected == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selected);
        dest.writeString(getId());
        dest.writeString(getData());
        dest.writeLong(getSize());
        dest.writeString(getDisplayName());
        dest.writeString(getMimeType());
        dest.writeString(getName());
        dest.writeString(getDateAdded());
        dest.writeString(getDateModified());
        dest.writeString(getBucketId());
        dest.writeString(getBucketDisplayName());
    }
}
