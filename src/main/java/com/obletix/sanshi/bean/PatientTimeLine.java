/*
 * Turns one patient activity post from JSON into display values: id, time, text, image URLs, like
 * state and liker names, and parsed comments. The like and comment counts are derived from the
 * lengths of the arrays, not read as separate numbers. Missing arrays give zero counts and empty
 * lists.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 患者动态
 */

public class PatientTimeLine implements Id {
    private int id;
    private String time;
    private String content;
    private List<String> images;
    private int likeCount;
    private boolean like;
    private int commentCount;
    private String likeNames;
    private List<Comment> comments;

    public PatientTimeLine(JSONObject json) throws JSONException {
        id = json.optInt("fId", 0);
        time = json.optString("createdate", "");
        content = json.optString("remark", "");
        // Only the value 1 counts as liked; a missing key or any other number reads as false.
        like = json.optInt("userPraise", 0) == 1;
        JSONArray likes = json.optJSONArray("praise");
        // The like count is the number of entries in the praise array.
        likeCount = likes == null ? 0 : likes.length();
        StringBuilder builder = new StringBuilder();
        if (likes != null) {
            // Joins names with commas and no trailing separator, e.g. ["A","B","C"] becomes
            // "A,B,C"; no likes give "".
            for (int i = 0; i < likeCount; i++) {
                builder.append(likes.optString(i));
                if (i < likeCount - 1) builder.append(",");
            }
        }
        likeNames = builder.toString();
        JSONArray comments = json.optJSONArray("comment");
        // Computed before the comment list is filled so it can size that list.
        commentCount = comments == null ? 0 : comments.length();

        JSONArray pngs = json.optJSONArray("png");
        int size = pngs == null ? 0 : pngs.length();
        images = new ArrayList<>(size);
        if (pngs != null) {
            for (int i = 0; i < size; i++) {
                images.add(pngs.optString(i));
            }
        }
        this.comments = new ArrayList<>(commentCount);
        if (comments != null) {
            for (int i = 0; i < commentCount; i++) {
                // Each element is passed to the Comment constructor as returned by optJSONObject.
                this.comments.add(new Comment(comments.optJSONObject(i)));
            }
        }
    }

    @Override
    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isLike() {
        return like;
    }

    /**
     * Only the flag changes; likeCount and likeNames keep their parsed values.
     */
    public void setLike(boolean like) {
        this.like = like;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getLikeNames() {
        return likeNames;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
