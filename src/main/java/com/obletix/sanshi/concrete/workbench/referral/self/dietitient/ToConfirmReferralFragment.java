/*
 * Pending-confirmation tab: lists referrals from a request for status "NEW" with the label 等待患者确认,
 * and opens the confirmation detail screen for the referral that is tapped.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.dietitient;

import android.os.Bundle;

import com.obletix.sanshi.adapter.ReferralAdapter;
import com.obletix.sanshi.bean.Referral;
import com.obletix.sanshi.request.ReferralListRequest;

/**
 * 营养师,待确认转诊记录tab页
 */
public class ToConfirmReferralFragment extends BaseReferralFragment {

    public static ToConfirmReferralFragment newInstance(int tabIndex) {
        ToConfirmReferralFragment fragment = new ToConfirmReferralFragment();
        Bundle bundle = new Bundle(1);
        // The tab index is stored under "position"; ReferralTabActivity passes 0 for this tab.
        bundle.putInt("position", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ReferralAdapter createAdapter() {
        return new ReferralAdapter(getContext(), "等待患者确认", new ReferralListRequest("NEW"));
    }

    @Override
    public void onReferralClick(Referral referral) {
        // Started without a result, so any change made on the detail screen reaches this list only
        // through a refresh broadcast.
        startActivity(ToConfirmReferralDetailActivity.createIntent(getContext(), referral.getId
                ()));
    }
}
