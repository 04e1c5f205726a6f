/*
 * Sends a praise for a timeline moment, identified by its id, along with the user id from
 * AppManager, and reads back whether the moment is praised. The DoctorTimelineBean is left
 * unchanged. getTimeline lets a response handler find which moment the result belongs to.
 */
package com.obletix.sanshi.request;

import android.support.annotation.NonNull;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.DoctorTimelineBean;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseMomentRequest extends ParamBodyRequest<Boolean> {
    public static final int REQUEST_CODE = 42;

    private DoctorTimelineBean timeline;

    public PraiseMomentRequest(DoctorTimelineBean timeline, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Boolean> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        this.timeline = timeline;
    }


    protected Boolean parsePraised(JSONObject jsonIn) throws JSONException {
        // A reply without isPraised yields false rather than an error.
        return jsonIn.optBoolean("isPraised", false);
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject jsonOut = new JSONObject();
        // Only the moment id and the member id are sent; no other timeline field goes into the
        // body.
        jsonOut.put("friendsringid", timeline.getId());
        jsonOut.put("memberid", AppManager.getInstance().getUserId());
        return jsonOut.toString();
    }

    @Override
    protected Boolean parseBody(JSONObject jsonIn) throws JSONException {
        return parsePraised(jsonIn);
    }

    @Override
    protected String getApi() {
        return "moments/praise";
    }

    public DoctorTimelineBean getTimeline() {
        return timeline;
    }

}
