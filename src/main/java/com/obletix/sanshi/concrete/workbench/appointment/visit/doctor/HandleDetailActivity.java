/*
 * Lets the user propose visit time ranges for an appointment and send them. initView seeds the
 * EditTimeRangeAdapter with one range. Tapping a range opens SelectTimeRangeFragment2, and its
 * result comes back through onOldTimeRangeSet, which replaces that entry. The send button requires
 * at least three ranges and posts them as one comma-joined string with VisitNewRequest.
 * onParseSuccess fills the read-only instruction and occupation from the code 99 result; on the
 * code 107 result it closes the screen and broadcasts a refresh.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.EditTimeRangeAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.AppointmentDetail;
import com.obletix.sanshi.bean.TimeRange2;
import com.obletix.sanshi.concrete.workbench.base.appointment.detail.BaseDetailActivity;
import com.obletix.sanshi.concrete.workbench.referral.SelectTimeRangeFragment2;
import com.obletix.sanshi.request.AppointmentRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.VisitAppointDetailRequest;
import com.obletix.sanshi.request.VisitNewRequest;
import com.obletix.sanshi.util.ListJoiner;

import java.util.List;

import org.threeten.bp.LocalDateTime;

@InitTitle(titleRes = R.string.appointment_hint30)
public class HandleDetailActivity extends BaseDetailActivity
        implements EditTimeRangeAdapter.ItemListener, SelectTimeRangeFragment2.OnOldTimeRangeSetListener {

    /**
     * Holds the editable list of ranges; onClick, onTimeClick and onOldTimeRangeSet all read or
     * change its items.
     */
    private EditTimeRangeAdapter adapter;
    /**
     * Read-only instruction field; it is null until addMidLayout runs and is filled from the
     * detail result.
     */
    private EditText instructionEdit;

    @NonNull
    @Override
    protected AppointmentRequest createPresenter(int appointmentId) {
        return createRequest(appointmentId);
    }

    public static Intent createIntent(Context context, int appointmentId) {
        Intent intent = createIntent(appointmentId);
        intent.setClass(context, HandleDetailActivity.class);
        return intent;
    }

    @Override
    protected void addMidLayout(LinearLayout container) {
        // Reuses the finish screen's middle layout with its status views hidden, so only the
        // instruction field is shown.
        View view = getLayoutInflater().inflate(R.layout.visit_finish_mid_layout, null, false);
        View statusView = view.findViewById(R.id.common_status);
        statusView.setVisibility(View.GONE);
        View statusContainer = view.findViewById(R.id.status_container);
        statusContainer.setVisibility(View.GONE);
        instructionEdit = (EditText) view.findViewById(R.id.common_edit_text_view);
        instructionEdit.setEnabled(false);
        container.addView(view, -1, -2);
    }

    @Override
    protected void addExtraLayout(LinearLayout container) {
        View view = getLayoutInflater().inflate(R.layout.common_send_btn_layout, null, false);
        View btnView = view.findViewById(R.id.common_send);
        // Clicks on this button are handled in this activity's onClick under R.id.common_send.
        btnView.setOnClickListener(this);
        btnView.setSelected(true);
        container.addView(view, -1, -2);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        adapter = new EditTimeRangeAdapter();
        adapter.setItemListener(this);
        // The seed range is always today from 09:00:00.000 to 12:00, whatever the current time; a
        // launch at 18:30, for example, still yields 09:00 to 12:00 on the same day.
        LocalDateTime from = LocalDateTime.now()
                .withHour(9).withMinute(0).withSecond(0).withNano(0);
        LocalDateTime to = from.plusHours(3L);
        TimeRange2 range = new TimeRange2(from, to);
        adapter.addItem(range);

        recyclerView.setAdapter(adapter);
    }

    @NonNull
    protected VisitAppointDetailRequest createRequest(int appointmentId) {
        return new VisitAppointDetailRequest(appointmentId, this, this, this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.common_send:
                List<TimeRange2> items = adapter.getItems();
                // With only the seeded range the count is 1, so the toast shows and nothing is
                // sent until the list holds three or more ranges.
                if (items.size() < 3) {
                    displayToast("请设置至少3个时间段");
                    return;
                }

                // ListJoiner.joinNames builds one comma-separated string from the ranges, in list
                // order.
                new VisitNewRequest(getAppointmentId(), ListJoiner.joinNames(items, ","), this, this, this).startRequest();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onTimeClick(TimeRange2 timeRange, int position) {
        enqueueDialogFragment(SelectTimeRangeFragment2.createFromTimeRange(timeRange));
    }

    @Override
    public void onOldTimeRangeSet(TimeRange2 oldTimeRange, LocalDateTime from, LocalDateTime to) {
        // indexOf relies on TimeRange2 equality; if the old range is no longer in the list, the
        // new one is dropped.
        int indexOf = adapter.getItems().indexOf(oldTimeRange);
        if (indexOf >= 0) {
            TimeRange2 newRange = new TimeRange2(from, to);
            // A new TimeRange2 replaces the entry in place, and then the whole list is redrawn.
            adapter.getItems().set(indexOf, newRange);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onParseSuccess(Object result, int requestCode, ParseResult extra) {
        switch (requestCode) {
            case 99:
                AppointmentDetail detail = (AppointmentDetail) result;
                // A null instruction is shown as an empty field.
                instructionEdit.setText(detail.getInstruction() == null ? "" : detail.getInstruction());
                super.onParseSuccess(result, requestCode, extra);

                // Written after the super call, so this text replaces whatever the base class puts
                // in projectNameView during that call.
                projectNameView.setText("预约项目: " + "拜访预约");
                TextView titleView = (TextView) patientItemLayout.findViewById(R.id.common_title_id);
                titleView.setText(detail.getBeAppointerOccupation() == null ? "" : detail.getBeAppointerOccupation());
                break;
            case 107:
                displayToast("发送成功");
                // finish() does not return from this method, so the refresh broadcast below is
                // still sent. It goes through LocalBroadcastManager, which reaches only receivers
                // in this app registered for "appointment_refresh_tag".
                setResult(Activity.RESULT_OK);
                finish();
                Intent intent = new Intent("appointment_refresh_tag");
                LocalBroadcastManager.getInstance(getApp()).sendBroadcast(intent);
                break;
            default:
                super.onParseSuccess(result, requestCode, extra);
                break;
        }
    }
}
