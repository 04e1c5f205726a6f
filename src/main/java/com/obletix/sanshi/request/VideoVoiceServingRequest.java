/*
 * Calls appointments/video-voice/serving for one appointment, with the appointment id placed in
 * the API path. The response body is not used, and parsing yields null.
 */
package com.obletix.sanshi.request;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoVoiceServingRequest extends SimpleBodyRequest<Void> {

    private int appointmentId;

    @Override
    protected Void parseBody(JSONObject jsonObject) throws JSONException {
        return parseResult(jsonObject);
    }

    public VideoVoiceServingRequest(int appointmentId, ErrorListener errorListener,LoadListener loadListener, ResponseListener responseListener) {
        super(TYPE_ID, errorListener, loadListener, responseListener);
        this.appointmentId = appointmentId;
    }

    public static final int TYPE_ID = 94;

    /**
     * Always returns null, since nothing from the body is kept.
     */
    protected Void parseResult(JSONObject jsonObject)
            throws JSONException {
        return null;
    }

    @Override
    protected String getApi() {
        // Locale.CHINA keeps the %d formatting fixed whatever the device locale is.
        return String.format(Locale.CHINA, "appointments/video-voice/serving/%d", appointmentId);
    }
}
