/*
 * Pages through a patient's timeline on top of PagedRequest, with request type 16, first page 0
 * and pages of 15. It adds patientId to the paging parameters and turns each element object into a
 * PatientTimeLine through parseItem. Because it extends the raw PagedRequest type, the parsed
 * lists are untyped.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.PatientTimeLine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 描述：获取患者的时间线信息
 * </pre>
 */
@CacheLoad
public class PatientTimeLineRequest2 extends PagedRequest {

    public static final int requestType = 16;

    /**
     * 请求的患者ID
     */
    private int patientId;

    @Override
    protected Object parseItem(JSONObject jsonObject) throws JSONException {
        return parseTimeLine(jsonObject);
    }


    public PatientTimeLineRequest2(int patientId) {
        super(requestType, 0, 15);
        this.patientId = patientId;
    }

    /**
     * 解析患者的时间线条目
     *
     * @return 患者的时间线条目
     * @throws JSONException 如果解析出错
     */
    protected PatientTimeLine parseTimeLine(JSONObject jsonObject) throws JSONException {
        return new PatientTimeLine(jsonObject);
    }

    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null)
            params = new ArrayList<>(1);
        // Appended after pageNum and pageSize, which PagedRequest.getParams has already added, so
        // params is never null at this point.
        params.add(new NameValueParams("patientId", String.valueOf(patientId)));
        return params;
    }

    @Override
    protected String getApi() {
        return "third/patient-moments";
    }
}
