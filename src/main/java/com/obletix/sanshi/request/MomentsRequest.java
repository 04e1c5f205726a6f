/*
 * Issues a delete call on the moments endpoint through BaseHttpRequest2, identifying the target by
 * fid and the current user by userId as parameters rather than in the path; listeners receive null
 * as the result.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentsRequest extends BaseHttpRequest2<Void> {

    public static final int REQUEST_TYPE = 3001;

    private int friendId;

    public MomentsRequest(int friendId, ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super Void> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.friendId = friendId;
    }

    protected Void parseObject(JSONObject object) throws JSONException {
        return null;
    }

    @Override
    protected Object parseBody(JSONObject object) throws JSONException {
        return parseObject(object);
    }

    @android.support.annotation.Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> list = super.getParams();
        if (list == null) {
            // Two slots for the two keys added below when the parent supplies no list; otherwise
            // they are appended to the parent's entries.
            list = new ArrayList<>(2);
        }
        list.add(new NameValueParams("fid", String.valueOf(friendId)));
        // For example friendId 30 sends fid=30 alongside the current user id, both as decimal
        // text.
        list.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        return list;
    }

    @Override
    protected String getApi() {
        return "moments";
    }
}
