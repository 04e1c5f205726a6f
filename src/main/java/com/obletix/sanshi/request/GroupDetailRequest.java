/*
 * Fetches one group's details, cached through @CacheLoad, and parses the JSON body into a
 * GroupDetail. The group id is fixed at construction and becomes the last path segment of the URL.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.GroupDetail;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class GroupDetailRequest extends CacheableRequest {
    public static final int REQUEST_TYPE = 56;
    private int groupId;

    public GroupDetailRequest(int groupId, ResponseListener<? super GroupDetail> responseListener) {
        // Convenience form with no error or load listener.
        this(groupId, null, null, responseListener);
    }

    public GroupDetailRequest(int groupId, ErrorListener errorListener, LoadListener loadListener,
                              ResponseListener responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.groupId = groupId;
    }

    protected GroupDetail parseDetail(JSONObject body) throws JSONException {
        return new GroupDetail(body);
    }

    @Override
    protected Object parseBody(JSONObject body) throws JSONException {
        return parseDetail(body);
    }

    @Override
    protected String getApi() {
        // %1$s formats the int in decimal, so groupId 7 gives "waiter/group/7".
        return String.format(Locale.CHINA, "waiter/group/%1$s", groupId);
    }
}
