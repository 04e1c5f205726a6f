/*
 * Collaboration team member that can be built from an id alone, from JSON, or from a parcel. The
 * avatar is stored as headUrl and exposed through getAvatar. Only the id can change later.
 */
package com.obletix.sanshi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 协作团队成员
 */
public class TeamMember implements NameID, Avatar, Parcelable {

    private int id;
    private String name;
    private String headUrl;

    public static final Creator<TeamMember> CREATOR = new Creator<TeamMember>() {
        @Override
        public TeamMember createFromParcel(Parcel in) {
            // Rebuilds the member through the id constructor, then sets name and headUrl directly,
            // in the order writeToParcel writes them.
            TeamMember member = new TeamMember(in.readInt());
            member.name = in.readString();
            member.headUrl = in.readString();
            return member;
        }

        @Override
        public TeamMember[] newArray(int size) {
            return new TeamMember[size];
        }
    };

    /**
     * Leaves name and headUrl null.
     */
    public TeamMember(int id) {
        this.id = id;
    }

    /**
     * Missing keys give id 0 and empty strings.
     */
    public TeamMember(JSONObject json) {
        id = json.optInt("id", 0);
        name = json.optString("name", "");
        headUrl = json.optString("headUrl", "");
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return headUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(headUrl);
    }
}
