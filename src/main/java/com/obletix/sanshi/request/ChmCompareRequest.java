/*
 * Fetches compare details for a set of record ids and one patient from the "bio" API. It parses
 * each item into a ChmCompareDetail and uses an empty detail as the column header source.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.ChmCompareDetail;
import com.obletix.sanshi.concrete.patient.patient.compare.detail.CompareColumnsSource;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChmCompareRequest extends CompareDetailListRequest {
    @Override
    protected Object parseItem(JSONObject jsonObject) throws JSONException {
        return parseChmCompare(jsonObject);
    }

    @Override
    protected CompareColumnsSource createHeader() {
        // The header is a detail built with no data, used only to supply the compare columns.
        return createEmptyDetail();
    }

    /**
     * The ids and patient id are forwarded unchanged to CompareDetailListRequest.
     */
    public ChmCompareRequest(List chmIds,
                             int patientId,
                             ErrorListener errorListener,
                             LoadListener loadListener,
                             ResponseListener responseListener) {
        super(chmIds, patientId, errorListener, loadListener, responseListener);
    }

    protected ChmCompareDetail parseChmCompare(JSONObject jsonObject) throws JSONException {
        return new ChmCompareDetail(jsonObject);
    }

    protected ChmCompareDetail createEmptyDetail() {
        return new ChmCompareDetail();
    }

    @Override
    protected String getApi() {
        return "bio";
    }
}
