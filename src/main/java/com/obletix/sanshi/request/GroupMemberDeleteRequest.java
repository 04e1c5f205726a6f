/*
 * Removes a single member from a chat group via a JSON body naming the current user, the group and
 * that member, and keeps the member object readable through getMember; parsing always yields null.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.GroupMember2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberDeleteRequest extends ParamBodyRequest<Void> {

    public static final int REQUEST_TYPE = 60;

    private GroupMember2 member;

    private int groupId;

    public GroupMemberDeleteRequest(int groupId, GroupMember2 member, ErrorListener errorListener,
                                    LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.groupId = groupId;
        this.member = member;
    }

    protected Void parseObject(JSONObject object) throws JSONException {
        return null;
    }

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @android.support.annotation.NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("userId", AppManager.getInstance().getUserId());
        json.put("groupId", groupId);
        // memberIds is an array even though it holds one id, e.g. member id 12 in group 4 gives
        // "groupId":4 and "memberIds":[12]; member must be non-null by the time the body is built.
        JSONArray array = new JSONArray();
        array.put(member.getMemberId());
        json.put("memberIds", array);
        return json.toString();
    }

    @Override
    protected String getApi() {
        return "waiter/group/member-delete";
    }

    public GroupMember2 getMember() {
        return member;
    }
}
