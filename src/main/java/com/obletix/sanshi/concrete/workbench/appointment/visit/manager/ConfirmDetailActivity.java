/*
 * Read-only variant of the visit detail screen for a visit still waiting on the doctor. It hides
 * the time, toggle and feedback sections, locks the reason field, and turns the confirm button
 * into a reminder that sends AppointmentNoticeRequest. When code 94 is parsed, it shows a toast
 * naming the doctor from the detail stored on the doctor item, returns RESULT_OK, finishes and
 * broadcasts "appointment_refresh_tag". Every other code, including the detail load, goes to the
 * base handler.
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
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.TimeRange;
import com.obletix.sanshi.bean.VisitDetail;
import com.obletix.sanshi.request.AppointmentNoticeRequest;
import com.obletix.sanshi.request.ParseResult;

import java.util.Locale;

@InitTitle(b = R.string.appointment_hint21)
public class ConfirmDetailActivity extends BaseVisitDetailActivity {
    public static Intent createIntent(Context context, int id) {
        Intent intent = BaseVisitDetailActivity.newIntent(id);
        intent.setClass(context, ConfirmDetailActivity.class);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // These views are found by super.initView, so hiding them must come after that call.
        timeContainer.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        feedbackLayout.setVisibility(View.GONE);
        reasonEdit.setEnabled(false);
    }

    @Override
    protected void initTypeView(TextView typeView) {
        super.initTypeView(typeView);
        typeView.setText("等待医师确认");
    }

    @Override
    protected void initConfirmView(TextView confirmView) {
        super.initConfirmView(confirmView);
        confirmView.setText("提醒医师");
    }

    @Override
    protected void submitAction(boolean isVisit, SparseArray<TimeRange> selectedRanges) {
        new AppointmentNoticeRequest(getVisitId(), this, this, this).startRequest();
    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult result) {
        switch (requestCode) {
            case 94:
                // The tag is null if the detail has not loaded yet, and then the toast uses an
                // empty name.
                VisitDetail detail = (VisitDetail) doctorItem.getTag(R.id.common_data);
                displayToast(String.format(Locale.CHINA, "已成功发送提醒给%s", detail == null ? "" : detail.getDoctorName()));
                setResult(RESULT_OK);
                finish();
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent("appointment_refresh_tag"));
                break;
            // Delegating keeps the base class filling the screen from the detail response.
            default:
                super.onParseSuccess(data, requestCode, result);
                break;
        }
    }
}
