/*
 * The doctor's to-confirm tab. Its adapter loads referrals with status "NEW" under the label
 * "等待患者确认". A tapped referral opens DoctorToConfirmReferralDetailActivity with that referral's id.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.doctor;

import android.os.Bundle;

import com.obletix.sanshi.adapter.ReferralAdapter;
import com.obletix.sanshi.bean.Referral;
import com.obletix.sanshi.concrete.workbench.referral.self.dietitient.BaseReferralFragment;
import com.obletix.sanshi.request.ReferralListRequest;

public class DoctorToConfirmReferralFragment extends BaseReferralFragment {
    @Override
    protected ReferralAdapter createAdapter() {
        return new ReferralAdapter(getContext(), "等待患者确认", new ReferralListRequest("NEW"));
    }

    /**
     * DoctorReferralTabActivity creates this fragment with position 0, which is stored under
     * "position".
     */
    public static DoctorToConfirmReferralFragment newInstance(int position) {
        DoctorToConfirmReferralFragment fragment = new DoctorToConfirmReferralFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onReferralClick(Referral referral) {
        startActivity(DoctorToConfirmReferralDetailActivity.newDoctorIntent(getContext(), referral.getId()));
    }

}
