/*
 * Fetches one referral's detail from "referral/{transferId}" and parses the body into
 * TransferDetail. Apart from the id it holds no state, and all listeners go straight to
 * CacheableRequest with request code 110.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.TransferDetail;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取转诊详情
 */
@CacheLoad
public class TransferDetailRequest extends CacheableRequest<TransferDetail> {
    public static final int REQUEST_CODE = 110;

    private int transferId;

    public TransferDetailRequest(int transferId, ErrorListener errorListener,
                                 LoadListener loadListener, ResponseListener responseListener) {
        super(REQUEST_CODE,  errorListener, loadListener, responseListener);
        this.transferId = transferId;
    }

    @Override
    protected TransferDetail parseBody(JSONObject body) throws JSONException {
        return new TransferDetail(body);
    }

    @Override
    protected String getApi() {
        // The id is formatted as a plain decimal; for example, id 8 gives "referral/8".
        return String.format(Locale.CHINA, "referral/%d", transferId);
    }
}
