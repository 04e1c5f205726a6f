/*
 * Lists referrals waiting for follow-up feedback: createAdapter feeds a ReferralAdapter with a
 * ReferralListRequest for status "PRE_FEEDBACK" and a prompt label, and tapping a referral opens
 * ToFeedbackReferralDetailActivity with its id.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.dietitient;

import android.os.Bundle;

import com.obletix.sanshi.adapter.ReferralAdapter;
import com.obletix.sanshi.bean.Referral;
import com.obletix.sanshi.request.ReferralListRequest;

public class ToFeedbackReferralFragment extends BaseReferralFragment {
    /**
     * Stores the tab position in the arguments under the key "position".
     */
    public static ToFeedbackReferralFragment newInstance(int position) {
        ToFeedbackReferralFragment fragment = new ToFeedbackReferralFragment();
        Bundle args = new Bundle(1);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ReferralAdapter createAdapter() {
        return new ReferralAdapter(getContext(), "请填写复诊反馈", new ReferralListRequest("PRE_FEEDBACK"));
    }

    @Override
    public void onReferralClick(Referral referral) {
        startActivity(ToFeedbackReferralDetailActivity.newIntent(getContext(), referral.getId()));
    }
}
