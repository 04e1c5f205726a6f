/*
 * Fetches the referral-arrangement patient list for one doctor as a JSON array request, turning
 * each item into a ReferralPatient. getParams sends the doctor id and the current user id after
 * any base parameters, and parseItem hands each element to parseReferralPatient.
 */
package com.obletix.sanshi.request;

import android.support.annotation.Nullable;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.ReferralPatient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@CacheLoad
public class ReferralPatientListRequest extends JsonArrayRequest {
    
    public static final int REQUEST_CODE = 83;
    
    
    private int doctorId;
    
    
    public ReferralPatientListRequest(int doctorId) {
        // The one-argument constructor leaves all three listeners null.
        this(doctorId, null, null, null);
    }
    
    public ReferralPatientListRequest(int doctorId, ErrorListener errorListener, LoadListener loadListener, ResponseListener responseListener) {
        super(REQUEST_CODE, errorListener, loadListener, responseListener);
        
        this.doctorId = doctorId;
    }
    
    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> nameValueParamses = super.getParams();
        
        // A null base list is replaced by one sized for the two ids added below.
        if (nameValueParamses == null) {
            nameValueParamses = new ArrayList<>(2);
        }
        
        nameValueParamses.add(new NameValueParams("doctorId", String.valueOf(doctorId)));
        // The user id comes from AppManager at parameter build time; the doctor id was fixed by
        // the constructor.
        nameValueParamses.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        return nameValueParamses;
    }
    
    @Override
    protected Object parseItem(JSONObject jsonObject) throws JSONException {
        return parseReferralPatient(jsonObject);
    }
    
    protected ReferralPatient parseReferralPatient(JSONObject jsonObject) throws JSONException {
        return new ReferralPatient(jsonObject);
    }
    
    @Override
    protected String getApi() {
        return "further-dia/arrange/patients";
    }
}
