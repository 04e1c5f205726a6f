/*
 * Requests charge data from the charge API and maps the JSON body to a ChargeBean with Gson. The
 * query parameters are whatever the superclass supplies plus a waiterId, which is taken from
 * AppManager when getParams runs.
 */
package com.obletix.sanshi.request;

import com.google.gson.Gson;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.ChargeBean;
import com.obletix.sanshi.bean.NameValueParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.annotation.Nullable;

public class ChargeRequest extends CacheableRequest<ChargeBean> {

    public ChargeRequest(ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super ChargeBean> responseListener) {
        super(TYPE_ID, errorListener, loadListener, responseListener);
    }

    public static final int TYPE_ID = 160;

    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        // The superclass may return null, so a one-element list is made in that case before
        // waiterId is appended.
        List<NameValueParams> params = super.getParams();
        if (params == null) {
            params = new ArrayList<NameValueParams>(1);
        }
        params.add(new NameValueParams("waiterId", String.valueOf(AppManager.getInstance().
                getUserId())));
        return params;
    }




    @Override
    protected ChargeBean parseBody(JSONObject jsonObject) throws JSONException {
        return parseCharge(jsonObject);
    }

    protected ChargeBean parseCharge(JSONObject jsonObject)
            throws JSONException {
        // The object is turned back into text so that Gson can bind it to ChargeBean by field
        // name.
        return new Gson().fromJson(jsonObject.toString(),
                ChargeBean.class);
    }

    @Override
    protected String getApi() {
        return "charge";
    }
}
