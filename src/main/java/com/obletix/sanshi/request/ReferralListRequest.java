/*
 * Pages through referrals of the current user filtered by one status, turning each item into a
 * Referral. The STATUS constants hold the status strings defined here; the constructor stores
 * whichever string it gets, and getParams sends it with the user id after the base paging
 * parameters.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.Referral;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class ReferralListRequest extends PagedRequest {
    
    
    /**
     * These strings go into the "status" query parameter exactly as written.
     */
    public static final String STATUS_PRE_ARRANGE = "PRE_ARRANGE";
    public static final String STATUS_NEW = "NEW";
    public static final String STATUS_PRE_SERVING = "PRE_SERVING";
    public static final String STATUS_PRE_FEEDBACK = "PRE_FEEDBACK";
    public static final String STATUS_DONE = "DONE";
    
    public static final int REQUEST_CODE = 24;
    
    
    private String status;
    
    
    public ReferralListRequest(String status) {
        this.status = status;
    }
    
    @Override
    protected Object parseItem(JSONObject jsonObject) throws JSONException {
        // Called for each page item through parseItem.
        return parseReferral(jsonObject);
    }
    
    protected Referral parseReferral(JSONObject jsonObject) throws JSONException {
        return new Referral(jsonObject);
    }
    
    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> nameValueParamses = super.getParams();
        if (nameValueParamses == null) {
            nameValueParamses = new ArrayList<>(2);
        }
        nameValueParamses.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        // Status is added as stored, with no empty check, so the filter is always part of the
        // query.
        nameValueParamses.add(new NameValueParams("status", status));
        return nameValueParamses;
    }
    
    @Override
    protected String getApi() {
        return "further-dia";
    }
}
