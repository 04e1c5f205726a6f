/*
 * Fetches one patient's daily summary for a given date from "intervene/daily-summary" and parses
 * the body into a SummaryDetail. The shorter constructor delegates to the full one with a null
 * LoadListener. The query carries the logged-in user's id as "waiterId", plus the patient id and
 * date passed in, appended after any parameters the parent supplies.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.SummaryDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日小结
 */
@CacheLoad
public class DailySummaryRequest2 extends CacheableRequest<SummaryDetail> {
    public static final int REQUEST_CODE = 86;

    private int patientId;
    /**
     * Sent through String.valueOf, so the raw long goes out with no date formatting.
     */
    private long interveneDate;

    public DailySummaryRequest2(int patientId, long interveneDate, ErrorListener errorListener,
                               ResponseListener<? super SummaryDetail> responseListener) {
        this(patientId, interveneDate, errorListener, null, responseListener);
    }

    public DailySummaryRequest2(int patientId, long interveneDate, ErrorListener errorListener,
                               LoadListener loadListener,
                               ResponseListener<? super SummaryDetail> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.patientId = patientId;
        this.interveneDate = interveneDate;
    }

    @Override
    protected SummaryDetail parseBody(JSONObject body) throws JSONException {
        return new SummaryDetail(body);
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(3);
        }

        // The user id is read from AppManager each time the parameters are built, not when the
        // request is constructed, so it follows whichever user is current at that moment.
        params.add(new NameValueParams("waiterId", String.valueOf(AppManager.getInstance().getUserId())));
        params.add(new NameValueParams("patientId", String.valueOf(patientId)));
        params.add(new NameValueParams("interveneDate", String.valueOf(interveneDate)));

        return params;
    }

    @Override
    protected String getApi() {
        return "intervene/daily-summary";
    }

}
