/*
 * Fetches one detection record by id and parses the whole response body into a DetectDetail,
 * carrying the same @CacheLoad marker as the patient and doctor list requests.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.DetectDetail;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class DetectDetailRequest extends CacheableRequest<DetectDetail> {

    public static final int REQUEST_TYPE = 19;

    private int detectId;

    /**
     * Convenience form that passes null error and load listeners, so only a response listener is
     * supplied.
     */
    public DetectDetailRequest(int detectId, ResponseListener<? super DetectDetail> responseListener) {
        this(detectId, null, null, responseListener);
    }

    public DetectDetailRequest(int detectId, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super DetectDetail> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.detectId = detectId;
    }

    protected DetectDetail parseObject(JSONObject object) throws JSONException {
        return new DetectDetail(object);
    }

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @Override
    protected String getApi() {
        // For example detectId 8 yields bct/8.
        return String.format(Locale.CHINA, "bct/%d", detectId);
    }
}
