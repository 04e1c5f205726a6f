/*
 * Generic list item holding an id, title, content, creation and release timestamps, intro,
 * resource and cover URLs, a favorite flag and a link. It can be built from a server JSON object,
 * or passed between Android components as a Parcelable, or serialized. The Parcel constructor and
 * writeToParcel must handle the fields in exactly the same order.
 */
package com.obletix.sanshi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用消息列表实体
 */
public class CommonListsBean implements Parcelable,Serializable {

    private int id;
    private String title;
    private String content;
    private long createTime, releaseTime;
    private String intro;
    private String materialResourceUrl;
    private int isFavorited;
    private String url;
    private String videoCoverUrl;

    /**
     * Absent keys default to 0 for numbers and "" for text.
     */
    public CommonListsBean(JSONObject jsonObject)throws JSONException {
        id = jsonObject.optInt("id", 0);
        title = jsonObject.optString("title", "");
        content = jsonObject.optString("content", "");
        createTime = jsonObject.optLong("createTime", 0);
        releaseTime = jsonObject.optLong("releaseTime", 0);
        intro = jsonObject.optString("intro", "");
        materialResourceUrl = jsonObject.optString("materialResourceUrl", "");
        isFavorited = jsonObject.optInt("isFavorited", 0);
        url = jsonObject.optString("url", "");
        videoCoverUrl = jsonObject.optString("videoCoverUrl", "");
    }

    /**
     * Reads fields in the order writeToParcel writes them: id, title, content, createTime,
     * releaseTime, intro, materialResourceUrl, isFavorited, url, videoCoverUrl. Adding or
     * reordering a field on only one side shifts every later value.
     */
    protected CommonListsBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        createTime = in.readLong();
        releaseTime = in.readLong();
        intro = in.readString();
        materialResourceUrl = in.readString();
        isFavorited = in.readInt();
        url = in.readString();
        videoCoverUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns createTime; releaseTime has its own getter.
     */
    public long getTime() {
        return createTime;
    }

    public String getMaterialResourceUrl() {
        return materialResourceUrl;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the raw int read from "isFavorited", not a boolean.
     */
    public int getIsFavorited() {
        return isFavorited;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    /**
     * Parcelable needs this to rebuild instances; createFromParcel calls the protected Parcel
     * constructor.
     */
    public static final Creator<CommonListsBean> CREATOR = new Creator<CommonListsBean>() {
        @Override
        public CommonListsBean createFromParcel(Parcel in) {
            return new CommonListsBean(in);
        }

        @Override
        public CommonListsBean[] newArray(int size) {
            return new CommonListsBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the read order in the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeLong(createTime);
        dest.writeLong(releaseTime);
        dest.writeString(intro);
        dest.writeString(materialResourceUrl);
        dest.writeInt(isFavorited);
        dest.writeString(url);
        dest.writeString(videoCoverUrl);
    }
}
