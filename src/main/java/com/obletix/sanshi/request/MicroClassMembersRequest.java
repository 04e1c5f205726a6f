/*
 * Replaces the listener list of one micro class. The class id goes into the path
 * "micro-class/members/{id}". The request body is a JSON object built by getParamBody that holds
 * the current user id as "waiterId" and the patients' ids as "listenerIds". The response carries
 * nothing the caller needs, so parseBody returns null.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.Patient;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送修改某一个微课的听课人员请求
 */
public class MicroClassMembersRequest extends ParamBodyRequest<Void> {
    public static final int REQUEST_CODE = 50;

    int microClassId;
    private SparseArray<Patient> listenerPatients;

    /**
     *
     * @param microClassId 微课ID
     * @param listenerPatients 听课人员{@link Patient Patient}的SparseArray
     * @param errorListener 错误监听
     * @param loadListener 加载监听
     * @param responseListener 响应监听
     */
    public MicroClassMembersRequest(int microClassId, SparseArray<Patient> listenerPatients,
                                    ErrorListener errorListener, LoadListener loadListener,
                                    ResponseListener<? super Void> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.microClassId = microClassId;
        this.listenerPatients = listenerPatients;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("waiterId", AppManager.getInstance().getUserId());
        JSONArray listenerIds = new JSONArray();
        // A null SparseArray sends an empty "listenerIds" array, which the body still includes.
        if (listenerPatients != null) {
            int size = listenerPatients.size();
            for (int i = 0; i < size; i++) {
                // Ids come from the stored Patient values, not the SparseArray keys, in ascending
                // key order; for example, keys 3 and 7 holding patients with ids 12 and 15 give
                // [12,15].
                listenerIds.put(listenerPatients.valueAt(i).getId());
            }
        }
        body.put("listenerIds", listenerIds);
        return body.toString();
    }

    @Override
    protected Void parseBody(JSONObject body) throws JSONException {
        return null;
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "micro-class/members/%d", microClassId);
    }
}
