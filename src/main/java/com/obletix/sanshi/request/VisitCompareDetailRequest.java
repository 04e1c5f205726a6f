/*
 * Loads comparison details for several visits of one patient. Each array item becomes a
 * VisitCompareDetail, and the header is a VisitCompareDetail built with no data, which serves as
 * the column source for the comparison.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.VisitCompareDetail;
import com.obletix.sanshi.concrete.patient.patient.compare.detail.CompareColumnsSource;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitCompareDetailRequest extends CompareDetailListRequest {

    @Override
    protected Object parseItem(JSONObject body) throws JSONException {
        return parseDetail(body);
    }

    @Override
    protected CompareColumnsSource createHeader() {
        // The header is built without JSON, so it carries only whatever its no-argument
        // constructor sets up.
        return createDetail();
    }

    /**
     * visitIds is a raw List, so its element type is not checked here.
     */
    public VisitCompareDetailRequest(List visitIds, int patientId, ErrorListener errorListener, LoadListener loadListener, ResponseListener responseListener) {
        super(visitIds, patientId, errorListener, loadListener, responseListener);
    }

    protected VisitCompareDetail createDetail() {
        return new VisitCompareDetail();
    }

    protected VisitCompareDetail parseDetail(JSONObject body) throws JSONException {
        return new VisitCompareDetail(body);
    }

    @Override
    protected String getApi() {
        return "intervene/review/details";
    }
}
