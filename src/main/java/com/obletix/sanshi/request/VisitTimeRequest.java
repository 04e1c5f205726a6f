/*
 * Issues the BaseHttpRequest2 delete call for one visit time slot by id, and accepts a response
 * whose body is a bare JSON array by wrapping it before handing it to the parent's string parsing.
 */
package com.obletix.sanshi.request;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitTimeRequest extends BaseHttpRequest2<Void> {

    public static final int REQUEST_TYPE = 123;

    private int visitTimeId;

    public VisitTimeRequest(int visitTimeId, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.visitTimeId = visitTimeId;
    }

    protected Void parseObject(JSONObject object) throws JSONException {
        return null;
    }

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @Override
    protected Object parseBody(String string) throws JSONException {
        // Routes every string body through parseString instead of the parent's handling.
        return parseString(string);
    }

    // The response is a bare JSON array; wrap it in an object before the regular parsing.
    protected Void parseString(String string) throws JSONException {
        JSONArray array = new JSONArray(string);
        JSONObject json = new JSONObject();
        json.put("array", array);
        // Calling super rather than this.parseBody keeps the wrapped text from coming back into
        // parseString and looping; a non-array body makes the JSONArray constructor throw
        // JSONException.
        return (Void) super.parseBody(json.toString());
    }

    @Override
    protected String getApi() {
        return String.format(Locale.CHINA, "visitTime/%d", visitTimeId);
    }
}
