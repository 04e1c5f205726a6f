/*
 * Asks for avatars of a list of groups in one cached request and parses each array item into a
 * GroupAvatar. The ids become a single "groupIds" query parameter, so they also shape the
 * request's identity string.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.GroupAvatar;
import com.obletix.sanshi.bean.Id;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.util.ListJoiner;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@CacheLoad
public class GroupIconRequest extends JsonArrayRequest {
    public static final int REQUEST_TYPE = 48;
    private List<? extends Id> ids;

    public GroupIconRequest(List<? extends Id> ids, ResponseListener<? super List<GroupAvatar>> responseListener) {
        this(ids, null, null, responseListener);
    }

    public GroupIconRequest(List<? extends Id> ids,
            ErrorListener errorListener, LoadListener loadListener,
            ResponseListener<? super List<GroupAvatar>> responseListener) {
        super(REQUEST_TYPE, errorListener, loadListener, responseListener);
        this.ids = ids;
    }

    @Override
    protected String getApi() {
        return "waiter/group/icon";
    }

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // The parent returns null here, so a new list is made; a non-null list from the parent
        // would be kept and extended.
        final List<NameValueParams> params = super.getParams();
        final List<NameValueParams> realParams = params == null ? new ArrayList<NameValueParams>(1) : params;
        // The ids are joined by ListJoiner with a comma separator.
        realParams.add(new NameValueParams("groupIds", ListJoiner.joinIds(ids, ",")));
        return realParams;
    }

    @Override
    protected Object parseItem(JSONObject item) throws JSONException {
        return parseAvatar(item);
    }

    protected GroupAvatar parseAvatar(JSONObject item) throws JSONException {
        return new GroupAvatar(item);
    }
}
