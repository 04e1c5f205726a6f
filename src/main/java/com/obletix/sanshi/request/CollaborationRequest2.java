/*
 * Submits a collaboration group as JSON with the user id held by AppManager, the group name, the
 * id passed in and the ids of the given members, and treats any reply body as empty. The
 * constructor only stores its inputs; getParamBody reads them later, so the member list is walked
 * only when the body is built.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.Id;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollaborationRequest2 extends SimpleBodyRequest<Void> {
    public static final int REQUEST_CODE = 105;
    private String groupName;
    /**
     * Any element type that implements Id works here, because getId is the only thing read from
     * each member.
     */
    private List<? extends Id> memberList;
    private int id;

    public CollaborationRequest2(int id, String groupName, List<? extends Id> memberList, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.id = id;
        this.groupName = groupName;
        this.memberList = memberList;
    }

    @Override
    protected String getApi() {
        return "collaboration";
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject jsonOut = new JSONObject();
        jsonOut.put("userId", AppManager.getInstance().getUserId());
        jsonOut.put("groupName", groupName);
        JSONArray messageIds = new JSONArray();
        // Member ids keep list order, and an empty list yields an empty memberIds array.
        for (Id member : memberList) {
            messageIds.put(member.getId());
        }
        jsonOut.put("id", id);
        jsonOut.put("memberIds", messageIds);
        return jsonOut.toString();
    }

    @Override
    protected Void parseBody(JSONObject jsonIn) throws JSONException {
        return parseEmpty(jsonIn);
    }

    protected Void parseEmpty(JSONObject jsonIn) throws JSONException {
        return null;
    }
}
