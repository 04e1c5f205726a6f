/*
 * Issues the BaseHttpRequest2 delete call for one patient group, addressed by id in the URL path;
 * listeners receive null as the parsed result.
 */
package com.obletix.sanshi.request;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientGroupRequest extends BaseHttpRequest2<Void> {

    public static final int REQUEST_TYPE = 35;

    private int groupId;

    public PatientGroupRequest(int groupId, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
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

    @Override
    protected String getApi() {
        // %1$d names the first argument explicitly, e.g. groupId 9 gives
        // patient-group-manage/group/9.
        return String.format(Locale.CHINA, "patient-group-manage/group/%1$d", groupId);
    }
}
