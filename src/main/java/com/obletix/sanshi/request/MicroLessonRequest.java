/*
 * Fetches one micro lesson by class id for the waiter whose id AppManager holds, and maps the JSON
 * reply with Gson onto MicroLessonBean.
 */
package com.obletix.sanshi.request;

import com.google.gson.Gson;
import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.MicroLessonBean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class MicroLessonRequest extends CacheableRequest<MicroLessonBean> {
    public static final int REQUEST_CODE = 110;
    private int classId;

    public MicroLessonRequest(int classId, ErrorListener errorListener, LoadListener loadListener, ResponseListener responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.classId = classId;
    }

    @Override
    protected String getApi() {
        // The user id is read on every getApi call, so the path follows whatever id AppManager
        // holds at that time. Class 8 and user 21 give micro-class/class/8/waiter/21.
        int userId = AppManager.getInstance().getUserId();
        return String.format(Locale.CHINA, "micro-class/class/%d/waiter/%d", classId, userId);
    }

    protected MicroLessonBean parseMicroLesson(JSONObject jsonIn) throws JSONException {
        // Gson binds fields by name from the reply's text form into a new bean.
        return new Gson().fromJson(jsonIn.toString(), MicroLessonBean.class);
    }

    @Override
    protected MicroLessonBean parseBody(JSONObject jsonIn) throws JSONException {
        return parseMicroLesson(jsonIn);
    }

}
