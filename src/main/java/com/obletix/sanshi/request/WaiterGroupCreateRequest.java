/*
 * Builds the waiter/group body from the members picked in each ChatMemberGroup, sorting member ids
 * into doctor, health-manager and patient arrays and sending them with the current user id as one
 * JSON body; subclasses can extend that body through addExtraParams.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.ChatMember;
import com.obletix.sanshi.bean.ChatMemberGroup;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaiterGroupCreateRequest extends ParamBodyRequest<Void> {

    public static final int REQUEST_TYPE = 52;

    private List<ChatMemberGroup> groups;

    public WaiterGroupCreateRequest(List<ChatMemberGroup> groups, ErrorListener errorListener, LoadListener
        loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.groups = groups;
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
        JSONObject object = new JSONObject();
        JSONArray doctorIds = new JSONArray();
        JSONArray healthManagerIds = new JSONArray();
        JSONArray patientIds = new JSONArray();
        // group ids: 1 doctors, 2 health managers, 3 patients
        for (ChatMemberGroup group : groups) {
            switch (group.getId()) {
                case 1:
                    for (ChatMember member : group.getChildList()) {
                        doctorIds.put(member.getId());
                    }
                    break;
                case 2:
                    for (ChatMember member : group.getChildList()) {
                        healthManagerIds.put(member.getId());
                    }
                    break;
                case 3:
                    for (ChatMember member : group.getChildList()) {
                        patientIds.put(member.getId());
                    }
                    break;
                default:
                    break;
            }
        }
        // All three keys are always present, empty arrays included, e.g. group 1 with members 5
        // and 6 plus group 3 with member 9 give doctorIds [5,6], healthManagerIds [] and
        // patientIds [9].
        object.put("doctorIds", doctorIds);
        object.put("healthManagerIds", healthManagerIds);
        object.put("patientIds", patientIds);
        object.put("userId", AppManager.getInstance().getUserId());
        // Called last, after the standard keys, so a subclass can add keys or replace any of them
        // before the body is serialized.
        addExtraParams(object);
        return object.toString();
    }

    /**
     * No-op hook by default.
     */
    protected void addExtraParams(JSONObject object) throws JSONException { }

    @Override
    protected String getApi() {
        return "waiter/group";
    }
}
