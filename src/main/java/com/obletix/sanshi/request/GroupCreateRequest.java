/*
 * Creates a patient group for the signed-in user. The group name and patients come from the
 * constructor, and getParamBody writes them as a JSON object holding an array of patient ids.
 * getApi puts the current user id into the path. Both parseBody overloads discard the response, so
 * success listeners receive null.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.Id;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 描述：创建患者分组
 * </pre>
 */
public class GroupCreateRequest extends ParamBodyRequest {

    public static final int requestType = 22;

    private String groupName;

    private List<? extends Id> patientIds;

    @Override
    protected Object parseBody(String body) throws JSONException {
        return parseVoid(body);
    }

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseVoid(object);
    }

    public GroupCreateRequest(String groupName, List<? extends Id> patientIds, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(requestType, errorListener, loadListener, responseListener);
        this.groupName = groupName;
        this.patientIds = patientIds;
    }

    protected Void parseVoid(JSONObject jsonObject) throws JSONException {
        return null;
    }

    protected Void parseVoid(String body) throws JSONException {
        return null;
    }

    @android.support.annotation.NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("groupName", groupName);
        JSONArray array = new JSONArray();
        // patientIds must not be null, because iterating it would throw NullPointerException. Each
        // element contributes only its getId() value: two patients with ids 7 and 9 give
        // "patientIds":[7,9].
        for (Id id : patientIds)
            array.put(id.getId());
        object.put("patientIds", array);
        return object.toString();
    }

    @Override
    protected String getApi() {
        // %1$s inserts the user id read at the time the path is built, so an id of 42 gives
        // patient-group-manage/group/42.
        return String.format(Locale.CHINA, "patient-group-manage/group/%1$s", AppManager.getInstance().getUserId());
    }

}
