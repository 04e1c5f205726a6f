/*
 * Describes where picked images should go: a container id, a tag and a maximum count. It is
 * Parcelable so it can travel inside ImgFragmentResult. The public constructor takes containerId
 * first, while the parcel order starts with maxCount.
 */
package com.obletix.sanshi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgFragmentTarget implements Parcelable {

    private int maxCount;
    private String tag;
    private int containerId;

    public ImgFragmentTarget(int containerId, String tag, int maxCount) {
        this.containerId = containerId;
        this.tag = tag;
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getTag() {
        return tag;
    }

    public int getContainerId() {
        return containerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as maxCount, tag, containerId; the Parcel constructor reads them in the same
        // order, so the two must change together.
        dest.writeInt(this.maxCount);
        dest.writeString(this.tag);
        dest.writeInt(this.containerId);
    }

    protected ImgFragmentTarget(Parcel in) {
        this.maxCount = in.readInt();
        this.tag = in.readString();
        this.containerId = in.readInt();
    }

    public static final Creator<ImgFragmentTarget> CREATOR = new Creator<ImgFragmentTarget>() {
        @Override
        public ImgFragmentTarget createFromParcel(Parcel source) {
            return new ImgFragmentTarget(source);
        }

        @Override
        public ImgFragmentTarget[] newArray(int size) {
            return new ImgFragmentTarget[size];
        }
    };
}
