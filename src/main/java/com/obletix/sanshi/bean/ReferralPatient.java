/*
 * Pairs a Patient parsed from the same JSON object with the referral id found under furtherDiaId.
 * Its id is the patient's id, not the referral id.
 */
package com.obletix.sanshi.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralPatient implements Id {
    private Patient patient;
    private int referralId;

    public ReferralPatient(JSONObject object) throws JSONException {
        patient = new Patient(object);
        referralId = object.optInt("furtherDiaId", 0);
    }

    @Override
    public int getId() {
        return patient.getId();
    }

    public Patient getPatient() {
        return patient;
    }

    public int getReferralId() {
        return referralId;
    }
}
