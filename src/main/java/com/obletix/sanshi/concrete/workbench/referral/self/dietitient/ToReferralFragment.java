/*
 * The pending-follow-up tab of the referral list. Its adapter loads referrals with status
 * "PRE_SERVING" under the label "待复诊". A tapped referral opens ToReferralDetailActivity with that
 * referral's id.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.dietitient;

import android.os.Bundle;

import com.obletix.sanshi.adapter.ReferralAdapter;
import com.obletix.sanshi.bean.Referral;
import com.obletix.sanshi.request.ReferralListRequest;

public class ToReferralFragment extends BaseReferralFragment {
    @Override
    protected ReferralAdapter createAdapter() {
        return new ReferralAdapter(getContext(), "待复诊", new ReferralListRequest("PRE_SERVING"));
    }

    /**
     * The position is stored in the fragment arguments under "position".
     */
    public static ToReferralFragment newInstance(int position) {
        ToReferralFragment fragment = new ToReferralFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onReferralClick(Referral referral) {
        startActivity(ToReferralDetailActivity.newIntent(getContext(), referral.getId()));
    }

}
