/*
 * Shows one visit appointment that is waiting to be handled, and lets the user pick a single time
 * slot and submit it. It hides the bottom bar and the feedback area and makes the reason field
 * read-only. It sends the chosen slot's name with VisitServingRequest. The response comes back to
 * this activity through onParseSuccess, where the code 95 branch ends the screen with RESULT_OK
 * and sends a local "appointment_refresh_tag" broadcast; every other code goes to the base class.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.SingleChoiceTimeAdapter;
import com.obletix.sanshi.adapter.TimeRangeAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.TimeRange;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.VisitServingRequest;

@InitTitle(R.string.appointment_hint21)
public class HandleDetailActivity extends BaseVisitDetailActivity {
    /**
     * Builds the base class's intent for the appointment id, then sets this class as its target,
     * so the same extras open this screen.
     */
    public static Intent newIntent(Context context, int appointmentId) {
        Intent intent = newIntent(appointmentId);
        intent.setClass(context, HandleDetailActivity.class);
        return intent;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        bottomBar.setVisibility(View.GONE);
        feedbackLayout.setVisibility(View.GONE);
        // The reason can be read here but not edited.
        reasonEdit.setEnabled(false);
    }

    @Override
    protected void initTypeView(TextView typeView) {
        super.initTypeView(typeView);
        typeView.setText("等待处理");
    }

    @Override
    protected TimeRangeAdapter createAdapter() {
        // The single-choice adapter replaces the base adapter, so the user picks one time slot
        // rather than several.
        return new SingleChoiceTimeAdapter(this);
    }

    @Override
    protected void submitAction(boolean isAccept, SparseArray<TimeRange> selected) {
        // If no slot is chosen, the user sees a toast and no request is sent.
        if (selected.size() < 1) {
            displayToast("您的拜访时间还没确定，请先确定");
        } else {
            // Sends only the entry with the lowest key; for example, keys {2, 5} send the range
            // stored under key 2.
            TimeRange range = selected.get(selected.keyAt(0));
            // The activity fills all three callback arguments, so the result arrives in
            // onParseSuccess below.
            new VisitServingRequest(getVisitId(), range.getName(),
                    this, this, this).startRequest();
        }
    }

    @Override
    public void onParseSuccess(Object result, int what, ParseResult parseResult) {
        switch (what) {
            case 95:
                displayToast("预约成功，请按时拜访。");
                setResult(Activity.RESULT_OK);
                finish();
                // finish() does not stop this method, so the broadcast is still sent after the
                // screen is marked to close.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("appointment_refresh_tag"));
                break;
            default:
                // All other codes, such as those from the detail load, are left to the base class.
                super.onParseSuccess(result, what, parseResult);
                break;
        }
    }


}
