/*
 * Starts a micro lesson by posting a LaunchLessonInfoBean as a JSON body. Before it is serialised,
 * the bean is stamped with the current teacher's id, name and role from AppManager. The response
 * body is ignored and the result is always null.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.LaunchLessonInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起一节微课的请求
 */
public class LaunchLessonRequest extends ParamBodyRequest {
    public static final int REQUEST_TYPE = 89;
    private LaunchLessonInfoBean lessonInfo;

    public LaunchLessonRequest(LaunchLessonInfoBean lessonInfo,ErrorListener errorListener, LoadListener loadListener,
                                 ResponseListener<? super Void> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.lessonInfo = lessonInfo;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        // These setters change the bean the caller passed in, and they must run before toJson so
        // that the teacher fields appear in the body.
        lessonInfo.setTeacherId(AppManager.getInstance().getUserId());
        lessonInfo.setTeacherName(AppManager.getInstance().getSessionStore().getName());
        lessonInfo.setTeacherRole(AppManager.getInstance().getSessionStore().getRole());

        return new Gson().toJson(lessonInfo);
    }

    protected Void parseEmpty(JSONObject json) throws JSONException {
        // The request carries no payload back, so the listener always receives null.
        return null;
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseEmpty(body);
    }

    @Override
    protected String getApi() {
        return "micro-class";
    }
}
