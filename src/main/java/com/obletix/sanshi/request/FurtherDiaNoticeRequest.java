/*
 * Sends a notice identified by noticeId to a path that carries the id. parseBody ignores the
 * response and returns null, so no result object is built.
 */
package com.obletix.sanshi.request;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FurtherDiaNoticeRequest extends SimpleBodyRequest {
    public static final int REQUEST_CODE = 0x18;

    private int noticeId;
    private boolean referral;

    public FurtherDiaNoticeRequest(int noticeId, boolean referral, ErrorListener errListener,
                                   LoadListener loadListener, ResponseListener<? super Void> l) {
        super(REQUEST_CODE, errListener, loadListener, l);
        this.noticeId = noticeId;
        this.referral = referral;
    }

    protected Void parseResult(JSONObject json) throws JSONException {
        return null;
    }

    @Override
    protected Object parseBody(JSONObject json) throws JSONException {
        return parseResult(json);
    }

    @Override
    protected String getApi() {
        // noticeId 42 yields "further-dia/notice/42", the same path shape ReferralNoticeRequest
        // builds from its referralId.
        return String.format(Locale.CHINA, "further-dia/notice/%d", noticeId);
    }
}
