/*
 * Reads statistics for the user's collaboration team groups from "collaboration/stat". It plugs
 * into PatientGroupListRequest by overriding three steps: toJsonArray picks the "groups" array out
 * of the top-level object, parsePatientGroup builds each entry as a Team, and getParams appends
 * the user id.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.PatientGroup;
import com.obletix.sanshi.bean.Team;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取协作团队分组的统计信息
 */
public class TeamGroupStatRequest extends PatientGroupListRequest {

    @Override
    protected JSONArray toJsonArray(String jsonStr) throws JSONException {
        JSONArray array = new JSONObject(jsonStr).optJSONArray("groups");
        // A response without "groups" gives an empty array rather than null, so parsing sees no
        // groups.
        return array == null? new JSONArray() : array;
    }

    @Override
    protected PatientGroup parsePatientGroup(JSONObject jsonObject) throws JSONException {
        return new Team(jsonObject);
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }

        params.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));

        return params;
    }

    @Override
    protected String getApi() {
        return "collaboration/stat";
    }
}
