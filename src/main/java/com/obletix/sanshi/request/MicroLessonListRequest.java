/*
 * Pages through micro lessons for a given waiter, optionally filtered by lesson type, and maps
 * each item with Gson onto LessonBean. setLessonType can change the type, which getParams reads
 * anew on each call; the waiter id stays fixed from construction.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.LessonBean;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class MicroLessonListRequest extends PagedRequest<LessonBean> {
    private String lessonType;
    private int waiterId;

    public MicroLessonListRequest(String lessonType, int waiterId) {
        this.lessonType = lessonType;
        this.waiterId = waiterId;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        final List<NameValueParams> params = super.getParams();
        // Adds to the parent's list when there is one; otherwise it starts a list sized for the
        // two parameters added here.
        List<NameValueParams> paramsChild = params == null ? new ArrayList<>(2) : params;
        // With waiter 3 and an empty type, only waiterId=3 is added. With type A, the pairs type=A
        // then waiterId=3 are added in that order.
        if (!TextUtils.isEmpty(lessonType)) {
            paramsChild.add(new NameValueParams("type", lessonType));
        }
        paramsChild.add(new NameValueParams("waiterId", String.valueOf(waiterId)));
        return paramsChild;
    }

    @Override
    protected String getApi() {
        return "micro-class";
    }

    protected LessonBean parseLesson(JSONObject jsonIn) throws JSONException {
        return new Gson().fromJson(jsonIn.toString(), LessonBean.class);
    }

    @Override
    protected LessonBean parseItem(JSONObject jsonIn) throws JSONException {
        return parseLesson(jsonIn);
    }
}
