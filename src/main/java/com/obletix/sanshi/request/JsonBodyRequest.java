/*
 * Parses a text response into a JSONObject and passes it to the abstract parseBody(JSONObject),
 * where subclasses build the result.
 */
package com.obletix.sanshi.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonBodyRequest<T> extends AsyncRequest<T> {

    @Override
    protected T parseBody(String body) throws JSONException {
        return parseBody(new JSONObject(body));
    }

    protected abstract T parseBody(JSONObject body) throws JSONException;
}
