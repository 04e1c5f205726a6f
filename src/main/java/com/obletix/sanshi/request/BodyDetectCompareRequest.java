/*
 * Fetches body-composition compare details for a set of record ids and one patient from the "bct"
 * API. Each item is parsed into a BodyDetectCompareDetail, and an empty detail serves as the
 * column header source.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.BodyDetectCompareDetail;
import com.obletix.sanshi.concrete.patient.patient.compare.detail.CompareColumnsSource;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BodyDetectCompareRequest extends CompareDetailListRequest {

    @Override
    protected Object parseItem(JSONObject jsonObject) throws JSONException {
        return parseBodyDetectCompare(jsonObject);
    }

    @Override
    protected CompareColumnsSource createHeader() {
        // The header is a detail built with no data, used only to supply the compare columns.
        return createEmptyDetail();
    }

    /**
     * The id list and patient id are forwarded unchanged; the parent class decides how they are
     * sent.
     */
    public BodyDetectCompareRequest(List bctIds,
                                    int patientId,
                                    ErrorListener errorListener,
                                    LoadListener loadListener,
                                    ResponseListener
                                            responseListener) {
        super(bctIds, patientId, errorListener, loadListener, responseListener);
    }

    /**
     * Each returned item becomes one detail row of the comparison.
     */
    protected BodyDetectCompareDetail parseBodyDetectCompare(JSONObject jsonObject) throws JSONException {
        return new BodyDetectCompareDetail(jsonObject);
    }

    protected BodyDetectCompareDetail createEmptyDetail() {
        return new BodyDetectCompareDetail();
    }

    @Override
    protected String getApi() {
        return "bct";
    }
}
