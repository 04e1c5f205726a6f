/*
 * Sends a referral notice. The referral id goes into the path and also, with the patient id and
 * two flags, into the query parameters. parseBody ignores the response and returns null.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.Nullable;

public class ReferralNoticeRequest extends CacheableRequest {
    public static final int REQUEST_CODE = 0x19;

    private int patientId;
    private int referralId;
    private boolean autoSend;
    private boolean referral;

    public ReferralNoticeRequest(int patientId, int referralId, boolean autoSend, boolean referral,
                                 ErrorListener errListener, LoadListener loadListener, ResponseListener<? super Void> l) {
        super(REQUEST_CODE, errListener, loadListener, l);
        this.patientId = patientId;
        this.referralId = referralId;
        this.autoSend = autoSend;
        this.referral = referral;
    }

    /**
     * Hook that parseBody delegates to; it returns null whatever the JSON holds.
     */
    protected Void parseResult3(JSONObject json) throws JSONException {
        return null;
    }

    @Override
    protected Object parseBody(JSONObject json) throws JSONException {
        return parseResult3(json);
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            // Room for the four parameters added below; they are appended after any the base class
            // returns.
            params = new ArrayList<>(4);
        }
        NameValueParams nvp;
        nvp = new NameValueParams("patientId", String.valueOf(patientId));
        params.add(nvp);
        nvp = new NameValueParams("referralId", String.valueOf(referralId));
        params.add(nvp);
        // Booleans are sent as "1" or "0": autoSend true gives autoSend=1, and referral false
        // gives referral=0.
        nvp = new NameValueParams("autoSend", String.valueOf(autoSend ? 1 : 0));
        params.add(nvp);
        nvp = new NameValueParams("referral", String.valueOf(referral ? 1 : 0));
        params.add(nvp);
        return params;
    }

    @Override
    protected String getApi() {
        // Same path shape as FurtherDiaNoticeRequest, so referralId 15 gives
        // "further-dia/notice/15".
        return String.format(Locale.CHINA, "further-dia/notice/%d", referralId);
    }
}
