/*
 * Pages through a patient's photo entries for one month, reading each page from the item array of
 * the response object and building a DailyPhotoBean from each entry; setMonth switches month and
 * reloads.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.DailyPhotoBean;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientFitImgListRequest extends PagedRequest<DailyPhotoBean> {

    public static final int REQUEST_TYPE = 147;

    private String month;

    private String patientId;

    public PatientFitImgListRequest(String patientId, String month) {
        this.patientId = patientId;
        this.month = month;
    }

    protected DailyPhotoBean parseObject(JSONObject object) throws JSONException {
        return new DailyPhotoBean(object);
    }

    @Override
    protected DailyPhotoBean parseItem(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> list = super.getParams();
        // patientId is already text, so it is sent exactly as given, unlike DailyPhotoRequest
        // which converts an int.
        list.add(new NameValueParams("patientId", patientId));
        list.add(new NameValueParams("month", month));
        return list;
    }

    @Override
    protected String getApi() {
        return "third/patient/fitImgList";
    }

    @Override
    protected JSONArray toJsonArray(String string) throws JSONException {
        JSONArray array = new JSONObject(string).optJSONArray("item");
        // No item array, or a value of another type, yields an empty page instead of a
        // JSONException.
        return array == null ? new JSONArray() : array;
    }

    public void setMonth(String month) {
        // Month is assigned before startRequest so the restarted request is built with it.
        this.month = month;
        startRequest();
    }
}
