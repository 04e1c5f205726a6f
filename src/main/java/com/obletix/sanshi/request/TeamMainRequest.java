/*
 * Fetches the collaboration team summary for the logged-in user from "collaboration/stat", the
 * same path TeamGroupStatRequest reads its "groups" from. This class parses the whole body into a
 * single TeamMain object. The two-argument constructor passes a null LoadListener, and getParams
 * appends "userId" to the parent's parameters.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.TeamMain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取协作团队的统计信息
 */
public class TeamMainRequest extends CacheableRequest<TeamMain> {
    public static final int REQUEST_CODE = 106;

    public TeamMainRequest(ErrorListener errorListener, ResponseListener<? super TeamMain> responseListener) {
        this(errorListener, null, responseListener);
    }

    public TeamMainRequest(ErrorListener errorListener, LoadListener loadListener,
                           ResponseListener<? super TeamMain> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
    }

    @Override
    protected TeamMain parseBody(JSONObject body) throws JSONException {
        return new TeamMain(body);
    }


    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<>(1);
        }

        // The id comes from AppManager when the parameters are built, so it follows whichever user
        // is current then.
        params.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));

        return params;
    }

    @Override
    protected String getApi() {
        return "collaboration/stat";
    }
}
