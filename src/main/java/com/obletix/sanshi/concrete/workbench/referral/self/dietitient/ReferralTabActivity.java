/*
 * Dietitian's referral record screen: four tabs of referral lists plus a header count of assisted
 * referrals. Counts are fetched again on every resume and written to the header and to each tab
 * badge. Adding a patient and opening assisted referrals are both started for a result. When
 * either returns RESULT_OK, the screen broadcasts the refresh action so every BaseReferralFragment
 * tab reloads.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.dietitient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.FragmentPage;
import com.obletix.sanshi.bean.ReferralCount;
import com.obletix.sanshi.concrete.workbench.base.appointment.tab.BaseTabActivity;
import com.obletix.sanshi.concrete.workbench.referral.assist.AssistReferralListActivity;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ReferralCountRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 营养师转诊记录
 */
@InitTitle(b = R.string.patient_info_20, e = R.drawable.plus_ic)
public class ReferralTabActivity extends BaseTabActivity {
    /**
     * Request codes for the two child flows; either one returning OK triggers the list refresh
     * broadcast.
     */
    public static final int REQUEST_ADD_PATIENT = 101;
    public static final int REQUEST_ASSIST_REFERRAL = 102;
    private ReferralCountRequest countRequest;
    private TextView countView;

    @Override
    protected void setBaseLayout() {
        setContentView(R.layout.referral_record_layout);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.assist_referral).setOnClickListener(this);
        findViewById(R.id.common_header_right_icon).setOnClickListener(this);
        countView = (TextView) findViewById(R.id.common_count);
        // The activity is both context and listener, so the reply comes back through
        // onParseSuccess.
        countRequest = new ReferralCountRequest(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume keeps the badges current after any child screen closes, even one
        // that returned no result.
        countRequest.startRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_icon:
                startActivityForResult(new Intent(this, DietitientAddPatientActivity.class),
                        REQUEST_ADD_PATIENT);
                break;
            case R.id.assist_referral:
                startActivityForResult(new Intent(this, AssistReferralListActivity.class),
                        REQUEST_ASSIST_REFERRAL);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_PATIENT:
                case REQUEST_ASSIST_REFERRAL:
                    // The tabs do not reload on resume, so this broadcast is what brings the lists
                    // up to date after a change.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BaseReferralFragment.ACTION_REFRESH_REFERRAL));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected List<FragmentPage> createFragmentPages() {
        // Order matters: the tab index given to each fragment and the updateTabCount indices in
        // onParseSuccess both assume positions 0 to 3 in this order.
        List<FragmentPage> pages = new ArrayList<>(4);
        pages.add(new FragmentPage(ToConfirmReferralFragment.newInstance(0), "待确认"));
        pages.add(new FragmentPage(ToReferralFragment.newInstance(1), "待复诊"));
        pages.add(new FragmentPage(ToFeedbackReferralFragment.newInstance(2), "待反馈"));
        pages.add(new FragmentPage(ToFinishedReferralFragment.newInstance(3), "已完成"));
        return pages;
    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult parseResult) {
        switch (requestCode) {
            // 78 is handled as the count response; any other code goes to the parent.
            case 78:
                ReferralCount referralCount = (ReferralCount) data;
                // Each field maps to one tab by position; for example, newCount 3 sets the badge
                // on tab 0, 待确认, to 3.
                countView.setText(String.valueOf(referralCount.getAssistCount()));
                updateTabCount(0, referralCount.getNewCount());
                updateTabCount(1, referralCount.getPreServing());
                updateTabCount(2, referralCount.getPreFeedback());
                updateTabCount(3, referralCount.getDone());
                break;
            default:
                super.onParseSuccess(data, requestCode, parseResult);
                break;
        }
    }
}
