/*
 * The doctor's finished tab. Its adapter loads referrals with status "DONE" under the label "已完成".
 * A tapped referral opens DoctorToFinishReferralDetailActivity with both its patient id and its
 * referral id.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.doctor;

import android.os.Bundle;

import com.obletix.sanshi.adapter.ReferralAdapter;
import com.obletix.sanshi.bean.Referral;
import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.BaseReferralFragment;
import com.obletix.sanshi.request.ReferralListRequest;

public class DoctorToFinishedReferralFragment extends BaseReferralFragment {
    @Override
    protected ReferralAdapter createAdapter() {
        return new ReferralAdapter(getContext(), "已完成", new ReferralListRequest("DONE"));
    }

    /**
     * DoctorReferralTabActivity creates this fragment with position 2, which is stored under
     * "position".
     */
    public static DoctorToFinishedReferralFragment newInstance(int position) {
        DoctorToFinishedReferralFragment fragment = new DoctorToFinishedReferralFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onReferralClick(Referral referral) {
        startActivity(DoctorToFinishReferralDetailActivity.newIntent(getContext(), referral.getPatientId(),referral.getId()));
    }

}
