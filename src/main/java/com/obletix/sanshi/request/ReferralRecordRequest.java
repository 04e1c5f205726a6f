/*
 * Pages through referral records for one patient, turning each returned item into a
 * ReferralRecord. It declares no REQUEST_CODE of its own and relies on PagedRequest's no-argument
 * constructor.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.NameValueParams;
import com.obletix.sanshi.bean.ReferralRecord;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralRecordRequest extends PagedRequest {
    
    
    
    private int patientId;
    
    
    public ReferralRecordRequest(int patientId) {
        this.patientId = patientId;
    }
    
    @Override
    protected Object parseItem(JSONObject jsonObject) throws JSONException {
        return parseReferralRecord(jsonObject);
    }
    
    protected ReferralRecord parseReferralRecord(JSONObject jsonObject) throws JSONException {
        // Each item object goes unchanged to the ReferralRecord constructor.
        return new ReferralRecord(jsonObject);
    }
    
    @Nullable
    @Override
    protected List<NameValueParams> getParams() {
        List<NameValueParams> nameValueParamses = super.getParams();
        // If the base paging parameters are null, a new two-slot list takes the patient and user
        // ids.
        if (nameValueParamses == null) {
            nameValueParamses = new ArrayList<>(2);
        }
        nameValueParamses.add(new NameValueParams("patientId", String.valueOf(patientId)));
        // The user id is read from AppManager every time parameters are built.
        nameValueParamses.add(new NameValueParams("userId", String.valueOf(AppManager.getInstance().getUserId())));
        return nameValueParamses;
    }
    
    @Override
    protected String getApi() {
        return "further-dia/patient";
    }
}
