/*
 * Fetches the praise and comment timeline of one patient moment and parses the JSON body into a
 * PatientTimeLine. The class has no @CacheLoad, so no ETag is used. The current user's id and the
 * moment id are sent as "userId" and "fId" query parameters.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.PatientTimeLine;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientTimeLineRequest extends CacheableRequest {
    public static final int REQUEST_TYPE = 44;
    private int momentId;

    public PatientTimeLineRequest(int momentId, ErrorListener errorListener, LoadListener loadListener,
                                  ResponseListener responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.momentId = momentId;
    }

    protected PatientTimeLine parseTimeLine(JSONObject object) throws JSONException {
        return new PatientTimeLine(object);
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseTimeLine(body);
    }

    @Override
    protected String getApi() {
        return "third/patient-moments/praise-comment";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // Keeps whatever list the parent supplies and appends to it; the parent's default is null.
        final List<NameValueParams> params = super.getParams();
        final List<NameValueParams> realParams = params == null ? new ArrayList<NameValueParams>(2) : params;
        realParams.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        // The moment id goes out under the name "fId", so momentId 30 becomes fId=30.
        realParams.add(new NameValueParams("fId", String.valueOf(momentId)));
        return realParams;
    }
}
