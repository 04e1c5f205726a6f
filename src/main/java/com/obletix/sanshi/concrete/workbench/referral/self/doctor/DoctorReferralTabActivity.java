/*
 * A tab screen that lists the doctor's referrals in three states, each shown in its own fragment.
 * The tab badges are refreshed from a count request on every resume. The plus icon in the header
 * starts the add-referral flow with request code 101. When that flow returns RESULT_OK, a local
 * "refresh_referral" broadcast is sent.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.FragmentPage;
import com.obletix.sanshi.bean.ReferralCount;
import com.obletix.sanshi.concrete.workbench.base.appointment.tab.BaseTabActivity;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ReferralCountRequest;

import java.util.ArrayList;
import java.util.List;

@InitTitle(b = R.string.patient_info_20, e = R.drawable.plus_ic)
public class DoctorReferralTabActivity extends BaseTabActivity {
    private ReferralCountRequest countRequest;

    @Override
    protected void setBaseLayout() {
        setContentView(R.layout.doctor_referral_record_layout);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.common_header_right_icon).setOnClickListener(this);
        // Built once here and restarted in every onResume, so the counts update after returning
        // from any child screen.
        countRequest = new ReferralCountRequest(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        countRequest.startRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_icon:
                startActivityForResult(new Intent(this, DoctorAddPatientsActivity.class), 101);
                break;
        }
    }

    @Override
    protected List<FragmentPage> createFragmentPages() {
        // The page order must match the tab indices 0, 1 and 2 that onParseSuccess passes to
        // updateTabCount.
        List<FragmentPage> list = new ArrayList<>(3);
        list.add(new FragmentPage(DoctorToConfirmReferralFragment.newInstance(0), "待确认"));
        list.add(new FragmentPage(DoctorToReferralFragment.newInstance(1), "待复诊"));
        list.add(new FragmentPage(DoctorToFinishedReferralFragment.newInstance(2), "已完成"));
        return list;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // Only request code 101 with RESULT_OK triggers the broadcast.
                    LocalBroadcastManager.getInstance(DoctorReferralTabActivity.this).sendBroadcast(new Intent("refresh_referral"));
                    break;
            }
        }
    }

    @Override
    public void onParseSuccess(Object response, int requestId, ParseResult status) {
        switch (requestId) {
            case 78:
                ReferralCount count = (ReferralCount) response;
                // Tab 0 shows the new count, tab 1 the pre-serving count and tab 2 the done count,
                // matching the page order in createFragmentPages.
                updateTabCount(0, count.getNewCount());
                updateTabCount(1, count.getPreServing());
                updateTabCount(2, count.getDone());
                break;
            default:
                // Other request ids are handled by the base tab activity.
                super.onParseSuccess(response, requestId, status);
                break;
        }
    }
}
