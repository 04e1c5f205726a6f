/*
 * Parses one timeline post from a JSONObject: author fields, text, creation time, a
 * comma-separated image string turned into resolved URLs, and comment and praise lists built into
 * CommentBean and PraiseBean objects. While reading the praises it sets the like flag when a
 * praise's memberid matches the current user id from AppManager, so the flag reflects the state at
 * parse time. setLike can change the flag later without touching praiseList.
 */
package com.obletix.sanshi.bean;

import android.text.TextUtils;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.util.ListJoiner;
import com.obletix.sanshi.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorTimelineBean {
    private int memberid;
    private String avatar;
    private String name;
    private int id;
    private String hospital;
    private long createdate;
    private String remark;
    private List<String> png;
    /**
     * Both lists start here as empty lists, so they are empty rather than null when the JSON has
     * no such array.
     */
    private List<CommentBean> commentList = new ArrayList<>();
    private List<PraiseBean> praiseList = new ArrayList<>();
    private boolean like;

    public DoctorTimelineBean(JSONObject obj) throws JSONException {
        memberid = obj.optInt("memberid", 0);
        // Read from the headUrl key, not from an avatar key.
        avatar = obj.optString("headUrl", "");
        name = obj.optString("name", "");
        id = obj.optInt("id", 0);
        hospital = obj.optString("hospital", "");
        createdate = obj.optLong("createdate", 0);
        remark = obj.optString("remark", "");
        // Splitting "" gives one empty element, and "a,,b" gives an empty middle one. The
        // emptiness check below drops these, so the list holds only non-empty entries, each
        // resolved through UrlUtils.
        String[] pngUrl = obj.optString("png", "").split(",");
        png = new ArrayList<>(pngUrl.length);
        for (String imageUrl : pngUrl) {
            if (TextUtils.isEmpty(imageUrl)) {
                continue;
            }
            String realUrl = UrlUtils.resolveResourceUrl(imageUrl);
            png.add(realUrl);
        }
        JSONArray commentArray = obj.optJSONArray("commentList");
        if (commentArray != null) {
            int commentCount = commentArray.length();
            for (int i = 0; i < commentCount; i++) {
                // getJSONObject throws JSONException when an element is not an object, which ends
                // construction; praises below use optJSONObject instead.
                JSONObject commentObj = commentArray.getJSONObject(i);
                CommentBean commentBean = new CommentBean(commentObj);
                commentList.add(commentBean);
            }
        }
        JSONArray praiseArray = obj.optJSONArray("praiseList");
        if (praiseArray != null) {
            int praiseCount = praiseArray.length();
            for (int i = 0; i < praiseCount; i++) {
                JSONObject praiseObj = praiseArray.optJSONObject(i);
                PraiseBean praiseBean = new PraiseBean(praiseObj);
                // Set once any praise matches; later praises never clear it.
                if (praiseBean.getMemberid() == AppManager.getInstance().getUserId()) {
                    like = true;
                }
                praiseList.add(praiseBean);
            }
        }
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isLike() {
        return like;
    }

    public int getLikeCount() {
        // Counts praiseList, so the count does not follow setLike changes.
        return praiseList.size();
    }

    public String getLikeNames() {
        return ListJoiner.joinNames(praiseList);
    }


    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getHospital() {
        return hospital;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return memberid;
    }

    public long getTime() {
        return createdate;
    }

    public String getContent() {
        return remark;
    }

    public List<String> getPng() {
        return png;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public List<PraiseBean> getPraiseList() {
        return praiseList;
    }

    public long getCreatedate() {
        return createdate;
    }
}
