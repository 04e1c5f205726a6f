/*
 * Carries the outcome of an image-picking step across Android components as a Parcelable. It holds
 * the target the images were meant for, plus lists of local paths and URLs. The Parcel constructor
 * must read the fields in exactly the order writeToParcel writes them.
 */
package com.obletix.sanshi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImgFragmentResult implements Parcelable {
    private ImgFragmentTarget target;
    private List<String> paths;
    private List<String> urls;

    public ImgFragmentResult(ImgFragmentTarget target, List<String> paths, List<String> urls) {
        this.target = target;
        this.paths = paths;
        this.urls = urls;
    }


    public ImgFragmentTarget getTarget() {
        return target;
    }

    public List<String> getPaths() {
        return paths;
    }

    public List<String> getUrls() {
        return urls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order target, paths, urls must match the Parcel constructor; any mismatch would
        // misread the stream.
        dest.writeParcelable(this.target, flags);
        dest.writeStringList(this.paths);
        dest.writeStringList(this.urls);
    }

    protected ImgFragmentResult(Parcel in) {
        // createStringArrayList builds new ArrayLists, so a restored object does not share list
        // instances with the one that was written.
        this.target = in.readParcelable(ImgFragmentTarget.class.getClassLoader());
        this.paths = in.createStringArrayList();
        this.urls = in.createStringArrayList();
    }

    public static final Creator<ImgFragmentResult> CREATOR = new Creator<ImgFragmentResult>() {
        @Override
        public ImgFragmentResult createFromParcel(Parcel source) {
            return new ImgFragmentResult(source);
        }

        @Override
        public ImgFragmentResult[] newArray(int size) {
            return new ImgFragmentResult[size];
        }
    };
}
