/*
 * Reuses the waiter group creation request's body for the group member endpoint. It changes only
 * the path and adds the target group's id.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.ChatMemberGroup;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMembersRequest extends WaiterGroupCreateRequest {

    private int groupId;

    public GroupMembersRequest(int groupId, List<ChatMemberGroup> groupList,
                               ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(groupList, errorListener, loadListener, responseListener);
        this.groupId = groupId;
    }

    @Override
    protected String getApi() {
        return "waiter/group/member";
    }

    @Override
    protected void addExtraParams(JSONObject jsonOut) throws JSONException {
        jsonOut.put("groupId", groupId);
    }
}
