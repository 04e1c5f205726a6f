/*
 * Lists completed referrals: createAdapter feeds a ReferralAdapter with a ReferralListRequest for
 * status "DONE" and a matching label, and tapping a referral opens ToFinishReferralDetailActivity
 * with its id.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.dietitient;

import android.os.Bundle;

import com.obletix.sanshi.adapter.ReferralAdapter;
import com.obletix.sanshi.bean.Referral;
import com.obletix.sanshi.request.ReferralListRequest;

public class ToFinishedReferralFragment extends BaseReferralFragment {
    /**
     * Stores the tab position in the arguments under the key "position".
     */
    public static ToFinishedReferralFragment newInstance(int position) {
        ToFinishedReferralFragment fragment = new ToFinishedReferralFragment();
        Bundle args = new Bundle(1);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ReferralAdapter createAdapter() {
        return new ReferralAdapter(getContext(), "已完成", new ReferralListRequest("DONE"));
    }

    @Override
    public void onReferralClick(Referral referral) {
        startActivity(ToFinishReferralDetailActivity.newIntent(getContext(), referral.getId()));
    }
}
