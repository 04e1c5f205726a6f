/*
 * Creates a collaboration group by posting a JSON body with the user id from AppManager, the group
 * name and the member ids. Both parseBody overloads return null, so whether the reply is text or
 * JSON, listeners get no payload. Subclasses extend the body through putExtraParams, which runs
 * after the standard keys are set.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.Id;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollaborationGroupRequest extends ParamBodyRequest {
    public static final int REQUEST_CODE = 104;
    private String groupName;
    /**
     * Each element contributes only getId() to the body.
     */
    private List<? extends Id> memberIds;

    @Override
    protected Object parseBody(String body) throws JSONException {
        return parseResult(body);
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseResult(body);
    }

    public CollaborationGroupRequest(String groupName, List<? extends Id> memberIds, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.groupName = groupName;
        this.memberIds = memberIds;
    }

    protected Void parseResult(JSONObject body) throws JSONException {
        return null;
    }

    protected Void parseResult(String body) throws JSONException {
        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject bodyObj = new JSONObject();
        bodyObj.put("userId", AppManager.getInstance().getUserId());
        bodyObj.put("groupName", groupName);
        JSONArray ids = new JSONArray();
        // An empty list gives an empty memberIds array; a null list throws NullPointerException
        // here.
        for (Id member : memberIds) {
            ids.put(member.getId());
        }
        bodyObj.put("memberIds", ids);
        // Runs last, so a key written by a subclass replaces a standard key of the same name.
        putExtraParams(bodyObj);
        return bodyObj.toString();
    }

    /**
     * Hook that does nothing by default; subclasses add keys to the body here before it is
     * serialised.
     */
    protected void putExtraParams(JSONObject bodyObj) throws JSONException {
        // for sub class override
    }

    @Override
    protected String getApi() {
        return "collaboration";
    }
}
