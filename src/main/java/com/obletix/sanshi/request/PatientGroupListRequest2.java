/*
 * Loads the signed-in user's patient groups, each with its patients. getApi puts the current user
 * id into the path, and the response body is read as a top-level JSON array. parseList builds one
 * PatientGroup per element through parseGroup, which parseItem also uses. The class is marked
 * @CacheLoad.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.bean.PatientGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 描述：患者分组情况的请求，支持缓存
 * </pre>
 */
@CacheLoad
public class PatientGroupListRequest2 extends ExpandableListRequest<Patient, PatientGroup> {

    public static final int requestType = 3;

    @Override
    protected PatientGroup parseItem(JSONObject jsonObject) throws JSONException {
        return parseGroup(jsonObject);
    }

    @Override
    protected Object parseBody(String body) throws JSONException {
        return parseList(body);
    }

    public PatientGroupListRequest2() {
        // All three listeners are null.
        this(null, null, null);
    }

    public PatientGroupListRequest2(ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super List<PatientGroup>> listener) {
        super(requestType, errorListener, loadListener, listener);
    }

    /**
     * 解析患者分组
     *
     * @return 患者分组
     * @throws JSONException 如果解析出错
     */
    protected PatientGroup parseGroup(JSONObject jsonObject) throws JSONException {
        return new PatientGroup(jsonObject);
    }

    @Override
    protected List<PatientGroup> parseList(String body) throws JSONException {
        // The body must be a JSON array at top level; an object body makes the JSONArray
        // constructor throw JSONException.
        JSONArray groupArray = new JSONArray(body);
        int size = groupArray.length();
        List<PatientGroup> groupList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Groups keep the order of the array. optJSONObject gives null for any element that is
            // not an object, and that null goes to parseGroup as is.
            PatientGroup patientGroup = parseGroup(groupArray.optJSONObject(i));
            groupList.add(patientGroup);
        }
        return groupList;
    }

    @Override
    protected String getApi() {
        // %1$s inserts the user id as read at the time the path is built.
        return String.format(Locale.CHINA, "patient-group-manage/waiter/group-with-patience/%1$s", AppManager.getInstance().getUserId());
    }
}
