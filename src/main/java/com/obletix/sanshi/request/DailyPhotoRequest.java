/*
 * Loads one patient's photo data for a month as a single DailyPhotoBean built from the whole
 * response body, using the same third/patient/fitImgList endpoint that PatientFitImgListRequest
 * pages through item by item.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.DailyPhotoBean;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyPhotoRequest extends CacheableRequest<DailyPhotoBean> {

    public static final int REQUEST_TYPE = 188;

    private int patientId;

    private String month;

    public DailyPhotoRequest(int patientId, String month, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super DailyPhotoBean> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.patientId = patientId;
        this.month = month;
    }

    protected DailyPhotoBean parseObject(JSONObject object) throws JSONException {
        return new DailyPhotoBean(object);
    }

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> list = super.getParams();
        // Both keys are appended to whatever the parent supplied; the int patientId is sent as
        // decimal text, e.g. 57 becomes "57", while month is passed through exactly as given.
        list.add(new NameValueParams("patientId", String.valueOf(patientId)));
        list.add(new NameValueParams("month", month));
        return list;
    }

    @Override
    protected String getApi() {
        return "third/patient/fitImgList";
    }
}
