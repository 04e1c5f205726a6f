/*
 * Sends a notice for one appointment, identified by the id given at construction, to a path that
 * carries that id. parseBody ignores the response JSON and returns null, so no result object is
 * built.
 */
package com.obletix.sanshi.request;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentNoticeRequest extends SimpleBodyRequest {
    public static final int REQUEST_CODE = 0x5e;

    private int noticeId;

    public AppointmentNoticeRequest(int noticeId, ErrorListener errListener,
                                    LoadListener loadListener, ResponseListener l) {
        super(REQUEST_CODE, errListener, loadListener, l);
        this.noticeId = noticeId;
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
        // With noticeId 42 the path is "appointments/notice/42".
        return String.format(Locale.CHINA, "appointments/notice/%d", noticeId);
    }
}
