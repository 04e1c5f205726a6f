/*
 * Loads a doctor's timeline. getApi builds the path "moments/{doctorId}" and parseBody wraps the
 * response body in a DoctorTimelineBean. The shorter constructor chains to the longer one with a
 * null LoadListener.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.DoctorTimelineBean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取医生朋友圈信息{@link DoctorTimelineBean}
 */
public class DoctorTimelineRequest2 extends CacheableRequest<DoctorTimelineBean> {

    public static final int TYPE = 19;

    private int doctorId; //医生（用户）id

    public DoctorTimelineRequest2(int doctorId, ErrorListener errorListener,
                                  ResponseListener<? super DoctorTimelineBean> responseListener) {
        this(doctorId, errorListener, null, responseListener);
    }

    public DoctorTimelineRequest2(int doctorId, ErrorListener errorListener,
                                  LoadListener loadListener, ResponseListener responseListener) {
        super(TYPE, errorListener, loadListener, responseListener);
        this.doctorId = doctorId;
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseTimeline(body);
    }

    protected DoctorTimelineBean parseTimeline(JSONObject body) throws JSONException {
        return new DoctorTimelineBean(body);
    }

    @Override
    protected String getApi() {
        // For example, doctorId 35 gives "moments/35". Locale.CHINA fixes how %d is formatted
        // instead of leaving it to the device locale.
        return String.format(Locale.CHINA, "moments/%1$d", doctorId);
    }
}
