/*
 * Loads the list of assist referrals as a JSON array, turning each element into an AssistReferral
 * through parseItem. The class carries @CacheLoad, and the userId query value is read from
 * AppManager when parameters are built.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.AssistReferral;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class AssistReferralRequest extends JsonArrayRequest {
    public static final int REQUEST_CODE = 26;

    @Override
    protected Object parseItem(JSONObject item) throws JSONException {
        return parseDetail(item);
    }

    public AssistReferralRequest() {
        // Builds the request with no error, load or response listener.
        this(null, null, null);
    }

    public AssistReferralRequest(ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super List<AssistReferral>> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
    }

    protected AssistReferral parseDetail(JSONObject object) throws JSONException {
        return new AssistReferral(object);
    }

    @Override
    @Nullable
    protected List<NameValueParams> getParams() {
        // Extends the parent's list when there is one, so inherited parameters are kept ahead of
        // userId.
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }
        params.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        return params;
    }

    @Override
    protected String getApi() {
        return "further-dia/arrange";
    }
}
