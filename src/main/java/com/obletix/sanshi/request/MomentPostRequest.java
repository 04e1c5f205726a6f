/*
 * Posts a moment made of a remark and an optional list of pictures, and parses the reply into a
 * DoctorTimelineBean. getParamBody writes the JSON body in a set order. fillBody is a hook for
 * subclasses, called after the remark and before the generated fields.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.DoctorTimelineBean;
import com.obletix.sanshi.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.NonNull;

public class MomentPostRequest extends ParamBodyRequest {
    public static final int REQUEST_CODE = 0x1f;

    private List<String> pictures;
    private String remark;

    public MomentPostRequest(String remark, List<String> pictures,
                             ErrorListener errListener,
                          LoadListener loadListener, ResponseListener<? super DoctorTimelineBean> l) {
        super(REQUEST_CODE, errListener, loadListener, l);
        this.remark = remark;
        this.pictures = pictures;
    }

    protected DoctorTimelineBean parseTimeline(JSONObject json) throws JSONException {
        return new DoctorTimelineBean(json);
    }

    @Override
    protected Object parseBody(JSONObject json) throws JSONException {
        return parseTimeline(json);
    }

    @Override
    protected String getApi() {
        return "moments";
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject bodyObj = new JSONObject();
        bodyObj.put("remark", remark);
        // fillBody runs before "png" and "memberid" are put, so a subclass writing either key has
        // it overwritten by the values below.
        fillBody(bodyObj);
        // A null or empty picture list leaves "png" out entirely instead of sending an empty
        // string.
        if (pictures != null && !pictures.isEmpty()) {
            String png = StringUtils.joinStrings(pictures, ",");
            bodyObj.put("png", png);
        }

        int userId = AppManager.getInstance().getUserId();
        // The current user id is sent as a string, not a number.
        bodyObj.put("memberid", String.valueOf(userId));
        return bodyObj.toString();
    }

    protected void fillBody(JSONObject bodyJson) throws JSONException {

    }
}
