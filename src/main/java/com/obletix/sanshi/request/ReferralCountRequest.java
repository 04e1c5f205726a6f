/*
 * Requests referral assist counts for the current user and parses the reply into a ReferralCount.
 * As a CacheableRequest it sends the user id as its only added query parameter, and parseBody
 * delegates to parseReferralCount.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.ReferralCount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralCountRequest extends CacheableRequest {
    
    public static final int REQUEST_CODE = 78;
    
    public ReferralCountRequest(ErrorListener errorListener, ResponseListener<? super ReferralCount> responseListener) {
        // This constructor passes no load listener.
        this(errorListener, null, responseListener);
    }
    
    public ReferralCountRequest(ErrorListener errorListener, LoadListener loadListener, ResponseListener<? super ReferralCount> responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
    }
    
    @Override
    protected Object parseBody(JSONObject jsonObject) throws JSONException {
        return parseReferralCount(jsonObject);
    }
    
    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> nameValueParamses = super.getParams();
        // If the base class gives no parameters, a one-slot list holds the user id.
        if (nameValueParamses == null) {
            nameValueParamses = new ArrayList<>(1);
        }
        // The id is read from AppManager on each call, so a user change is reflected in the next
        // request.
        nameValueParamses.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        return nameValueParamses;
    }
    
    protected ReferralCount parseReferralCount(JSONObject jsonObject) throws JSONException {
        // The whole reply object is passed to the ReferralCount constructor unchanged.
        return new ReferralCount(jsonObject);
    }
    
    @Override
    protected String getApi() {
        return "further-dia/assist-count";
    }
}
