/*
 * Entry list of referrals for assisted follow-up. AssistReferralRequest feeds both
 * AssistReferralAdapter and the load-state views that LoadStateBinder adds to the frame layout.
 * Each data change calls onSelect with a count, which is appended in red to the header title.
 * Tapping a row opens AddAssistPatientActivity for that referral's id.
 */
package com.obletix.sanshi.concrete.workbench.referral.assist;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.AssistReferralAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.AssistReferral;
import com.obletix.sanshi.listener.ItemSelectListener;
import com.obletix.sanshi.request.AssistReferralRequest;
import com.obletix.sanshi.widget.DividerDecoration;
import com.obletix.sanshi.widget.LoadStateBinder;

@InitTitle(b = R.string.add_referral)
public class AssistReferralListActivity extends LoadingActivity implements BaseRecycleAdapter
        .DataChangeListener, ItemSelectListener {
    private TextView titleView;

    @Override
    public void onItemClick(Object obj) {
        openAddPatient((AssistReferral) obj);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.add_assist_referral_layout);

        titleView = (TextView) findViewById(R.id.common_header_title);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.color
                .common_line_color, R.dimen.dim_0_5dp));
        recyclerView.setItemAnimator(null);

        AssistReferralRequest assistReferralRequest = new AssistReferralRequest();
        // The same request object is given to the load-state binder and to the adapter, so both
        // follow one request.
        LoadStateBinder.addAllLayouts(((FrameLayout) findViewById(R.id.common_frame_layout)), assistReferralRequest);
        AssistReferralAdapter assistReferralAdapter = new AssistReferralAdapter(this, assistReferralRequest);
        assistReferralAdapter.setSelectListener(this);
        assistReferralAdapter.addListener(this);
        recyclerView.setAdapter(assistReferralAdapter);

        assistReferralAdapter.loadData();
    }

    @Override
    public void onSelect(int size) {
        // start marks where the plain title ends, so only the appended part is coloured. With size
        // 3, the title reads the label plus "(3)", and "(3)" is in red2.
        SpannableStringBuilder ssb = new SpannableStringBuilder(getApp().getString(R.string.add_referral));
        int start = ssb.length();
        ssb.append("(").append(String.valueOf(size)).append(")");
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApp(), R.color.red2)), start, ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(ssb);
    }

    /**
     * The referral id must be positive, or the next screen shows a toast and closes.
     */
    public void openAddPatient(AssistReferral referral) {
        startActivity(AddAssistPatientActivity.createIntent(this, referral.getId()));
    }
}
