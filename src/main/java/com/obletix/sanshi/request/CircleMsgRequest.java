/*
 * Paged request whose items are each turned into a CircleMsg by parseCircleMsg.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.CircleMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleMsgRequest extends PagedRequest {


    @Override
    protected Object parseItem(JSONObject jsonObject) throws JSONException {
        return parseCircleMsg(jsonObject);
    }

    /**
     * Subclasses can override this to change how each item becomes a CircleMsg.
     */
    protected CircleMsg parseCircleMsg(JSONObject jsonObject) throws JSONException {
        return new CircleMsg();
    }

    @Override
    protected String getApi() {
        return null;
    }
}
