/*
 * Paged, cache-loadable list of body-composition records for one patient, parsed into BodyDetect
 * objects from the "bct/date-list" API.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.BodyDetect;
import com.obletix.sanshi.bean.NameValueParams;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class BodyDetectListRequest extends PagedRequest<BodyDetect> {
    /**
     * Code identifying this request; it is not passed to any constructor in this class.
     */
    public final static int requestCode = 18;

    @Override
    protected BodyDetect parseItem(JSONObject jsonObject) throws JSONException {
        return parseBodyDetect(jsonObject);
    }

    /**
     * Set once in the constructor and sent with every page.
     */
    private int patientId;

    public BodyDetectListRequest(int patientId) {
        this.patientId = patientId;
    }

    protected BodyDetect parseBodyDetect(JSONObject jsonObject) throws JSONException {
        return new BodyDetect(jsonObject);
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // Keeps the superclass parameters and appends patientId as a string.
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }
        params.add(new NameValueParams("patientId", String.valueOf(patientId)));
        return params;
    }

    @Override
    protected String getApi() {
        return "bct/date-list";
    }
}
