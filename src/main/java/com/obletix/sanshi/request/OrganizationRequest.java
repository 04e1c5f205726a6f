/*
 * Pages through organizations from doctor/organization and turns each JSON item into an
 * OrganizationBean with Gson. The constructor fixes the paging values passed to PagedRequest, so
 * callers do not choose them.
 */
package com.obletix.sanshi.request;

import com.google.gson.Gson;
import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.bean.OrganizationBean;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class OrganizationRequest extends PagedRequest<OrganizationBean> {
    public OrganizationRequest() {
        super(0, 0, 20);
    }

    @Override
    protected OrganizationBean parseItem(JSONObject jsonObject) throws JSONException {
        return parseOrganization(jsonObject);
    }

    @Override
    protected String getApi() {
        return "doctor/organization";
    }

    public static final int TYPE_ID = 127;

    protected OrganizationBean parseOrganization(JSONObject jsonObject)
            throws JSONException {
        // Gson binds the item's fields to OrganizationBean by name, through a round trip to text.
        return new Gson().fromJson(jsonObject.toString(), OrganizationBean.class);
    }
}
