/*
 * Visit detail variant where the user records whether the doctor visited and then writes the
 * matching feedback on a separate screen. The type label changes with the toggle choice, the time
 * list uses NoChoiceTimeAdapter, and the reason field is locked. The confirm button opens
 * AddVisitFeedbackActivity when the left (visited) button is selected and
 * AddAbsentFeedbackActivity otherwise. A RESULT_OK from either broadcasts
 * "appointment_refresh_tag", returns RESULT_OK and finishes.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.NoChoiceTimeAdapter;
import com.obletix.sanshi.adapter.TimeRangeAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.TimeRange;

@InitTitle(b = R.string.appointment_hint21)
public class FeedbackDetailActivity extends BaseVisitDetailActivity {
    /**
     * The type view passed into initTypeView. The base class calls that hook during its initView,
     * so this is set before any click.
     */
    private TextView reasonView;

    public static Intent createIntent(Context context, int id) {
        Intent intent = BaseVisitDetailActivity.newIntent(id);
        intent.setClass(context, FeedbackDetailActivity.class);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        TextView desView = (TextView) bottomBar.findViewById(R.id.common_text_view);
        desView.setText("医师是否拜访：");
        feedbackLayout.setVisibility(View.GONE);
        reasonEdit.setEnabled(false);
    }

    @Override
    protected void initTypeView(TextView typeView) {
        super.initTypeView(typeView);
        reasonView = typeView;
        typeView.setText("填写未拜访原因");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The label changes before the base toggle logic runs. It follows only clicks, not the
            // starting selection set from the loaded detail.
            case R.id.common_left:
                reasonView.setText("填写反馈");
                super.onClick(v);
                break;
            case R.id.common_right:
                reasonView.setText("填写未拜访原因");
                super.onClick(v);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a RESULT_OK from either feedback screen is handled
        // the same way.
        if (resultCode == RESULT_OK) {
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent("appointment_refresh_tag"));
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected TimeRangeAdapter createAdapter() {
        return new NoChoiceTimeAdapter(this);
    }

    @Override
    protected void submitAction(boolean isVisit, SparseArray<TimeRange> selectedRanges) {
        // isVisit is leftButton's selected state; selectedRanges is not used here.
        startActivityForResult(isVisit ? AddVisitFeedbackActivity.createIntent(this, getVisitId()) :
                AddAbsentFeedbackActivity.createIntent(this, getVisitId()), 0);
    }
}
