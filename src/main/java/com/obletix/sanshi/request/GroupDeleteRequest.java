/*
 * Sends a group removal as a JSON body through ParamBodyRequest, naming the group and the current
 * user; parsing yields no value, so listeners receive null.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDeleteRequest extends ParamBodyRequest<Void> {

    public static final int REQUEST_TYPE = 3023;

    private int groupId;

    public GroupDeleteRequest(int groupId, ErrorListener errorListener, LoadListener loadListener,
                              ResponseListener<? super Void> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.groupId = groupId;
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
        // Body shape is {"groupId": groupId, "userId": current user id}, with the user id read
        // from AppManager when the body is built, not when the request is created.
        JSONObject object = new JSONObject();
        object.put("groupId",groupId);
        object.put("userId", AppManager.getInstance().getUserId());
        return object.toString();
    }

    @Override
    protected String getApi() {
        return "waiter/group/group-delete";
    }
}
