/*
 * Paged, cache-loadable list of biochemistry records for one patient, parsed into Biochemistry
 * objects from the date-list API.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.Biochemistry;
import com.obletix.sanshi.bean.NameValueParams;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class BiochemistryListRequest extends PagedRequest<Biochemistry> {
    @Override
    protected Biochemistry parseItem(JSONObject jsonObject) throws JSONException {
        return parseBiochemistry(jsonObject);
    }


    /**
     * Fixed at construction, and sent with every page as "patientId".
     */
    private int patientId;

    public BiochemistryListRequest(int patientId) {
        this.patientId = patientId;
    }

    protected Biochemistry parseBiochemistry(JSONObject jsonObject) throws JSONException {
        return new Biochemistry(jsonObject);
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
        return "bio/date-list";
    }
}
