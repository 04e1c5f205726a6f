/*
 * The doctor's pending-follow-up tab. Its adapter loads referrals with status "PRE_SERVING" under
 * the label "待复诊". A tapped referral opens DoctorToReferralDetailActivity with its patient id and
 * referral id.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.doctor;

import android.os.Bundle;

import com.obletix.sanshi.adapter.ReferralAdapter;
import com.obletix.sanshi.bean.Referral;
import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.BaseReferralFragment;
import com.obletix.sanshi.request.ReferralListRequest;

public class DoctorToReferralFragment extends BaseReferralFragment {
    @Override
    protected ReferralAdapter createAdapter() {
        return new ReferralAdapter(getContext(), "待复诊", new ReferralListRequest("PRE_SERVING"));
    }

    /**
     * DoctorReferralTabActivity creates this fragment with position 1, which is stored under
     * "position".
     */
    public static DoctorToReferralFragment newInstance(int position) {
        DoctorToReferralFragment fragment = new DoctorToReferralFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onReferralClick(Referral referral) {
        startActivity(DoctorToReferralDetailActivity.newIntent(getContext(), referral.getPatientId(),referral.getId()));
    }

}
