/*
 * Shows one appointment's details and lets subclasses add their own controls around them. initView
 * inflates the shared layout and lets subclasses fill two containers through addMidLayout and
 * addExtraLayout. It also builds the time list adapter from createTimeAdapter and reads the
 * appointment id from the intent. onCreate then asks the subclass for a request object and starts
 * it. onParseSuccess handles message 99 by filling the header, the appointer row and the time
 * list, and it stores the detail on the appointer row so a later click can open that person's
 * page.
 */
package com.obletix.sanshi.concrete.workbench.base.appointment.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.SingleChoiceTimeAdapter;
import com.obletix.sanshi.adapter.TimeRangeAdapter;
import com.obletix.sanshi.bean.AppointmentDetail;
import com.obletix.sanshi.bean.TimeRange;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.AppointmentRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * P is the request type each subclass builds. This activity is the click handler for the views
 * that it and its subclasses wire up, and it also implements the listener for parsed responses.
 */
public abstract class BaseDetailActivity<P extends AppointmentRequest> extends LoadingActivity
        implements View.OnClickListener, ResponseListener<Object> {

    protected TextView projectNameView;
    private TextView numberView;
    private TextView statusView;
    protected View patientItemLayout;
    private TimeRangeAdapter timeAdapter;
    /**
     * Read from the "id" extra in initView; it is 0 when the intent carries none.
     */
    private int appointmentId;

    /**
     * The intent has no target component set; it only carries the id under the same key that
     * initView reads.
     */
    public static Intent createIntent(int appointmentId) {
        Intent intent = new Intent();
        intent.putExtra("id", appointmentId);
        return intent;
    }

    @Override
    protected void initView(Bundle param) {
        super.initView(param);
        setContentView(R.layout.base_appointment_layout);
        numberView = findViewById(R.id.common_number);
        projectNameView = findViewById(R.id.name);
        statusView = findViewById(R.id.common_status);

        patientItemLayout = findViewById(R.id.patient_item_layout);
        patientItemLayout.setOnClickListener(this);
        // Subclasses fill these two containers here, and the fields they assign in these hooks are
        // what their click and response handlers later rely on.
        addMidLayout(findViewById(R.id.mid_container_id));
        addExtraLayout(findViewById(R.id.container_id));

        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        // With no item animator, replacing the list through setItems does not animate.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A subclass may return null, in which case the list gets no adapter.
        timeAdapter = createTimeAdapter();
        if (timeAdapter != null) {
            recyclerView.setAdapter(timeAdapter);
        }
        appointmentId = getIntent().getIntExtra("id", 0);
    }

    protected void addMidLayout(LinearLayout parent) {}

    protected void addExtraLayout(LinearLayout parent) {}

    public TimeRangeAdapter getTimeAdapter() {
        return timeAdapter;
    }

    /**
     * The default adapter is a single-choice one; the feedback, finish and service screens replace
     * it with NoChoiceTimeAdapter.
     */
    protected TimeRangeAdapter createTimeAdapter() {
        return new SingleChoiceTimeAdapter(this);
    }

    /**
     * Called from onParseSuccess for each loaded detail; the returned text is the part that gets
     * colored red.
     */
    protected String getStatusText(AppointmentDetail detail){return detail.getStatusName();}//常规状态就是后台给的string

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // The request is started on every onCreate, so a recreated activity loads the detail
        // again, using the id held in appointmentId at that point.
        createPresenter(appointmentId).startRequest();
    }

    /**
     * Must not return null, since onCreate calls startRequest on the result directly.
     */
    @NonNull
    protected abstract P createPresenter(int appointmentId);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.patient_item_layout:
                // The tag is only set once a detail has loaded, so clicks before that do nothing.
                // Only a "VIP" appointer opens the patient page.
                AppointmentDetail detail = (AppointmentDetail) v.getTag(R.id.common_data);
                if (detail != null && "VIP".equals(detail.getAppointerRole())) {
                    Intent intent = PatientMainActivity.createIntent(this, detail.getAppointerId());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onParseSuccess(Object data, int messageId, ParseResult parseResult) {
        switch (messageId) {
            // Only message id 99 is handled here, and its data must be an AppointmentDetail; other
            // ids are ignored.
            case 99:
                AppointmentDetail detail = (AppointmentDetail) data;
                numberView.setText(String.format(Locale.CHINA, "预约号: %s", detail.getNumber()));
                projectNameView.setText(String.format(Locale.CHINA, "预约项目: %s", detail.getName()));
                SpannableStringBuilder ssb = new SpannableStringBuilder("预约状态: ");
                // Records where the status starts so the red span covers only the status text. The
                // 6-character prefix puts the start at 6, so a 3-character status is colored from
                // 6 to 9.
                int length = ssb.length();
                ssb.append(getStatusText(detail));
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApp(), R.color.red_color)),
                        length, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                statusView.setText(ssb);
                ImageLoader2.getInstance().displayImage(detail.getAppointerHeadUrl(), R.drawable.place_holder,
                        (ImageView) patientItemLayout.findViewById(R.id.avatar));
                ((TextView) patientItemLayout.findViewById(R.id.name)).setText(detail.getName() == null ? "" : detail.getName());
                ((TextView)patientItemLayout.findViewById(R.id.common_title_id)).setText("VIP".equals(detail.getAppointerRole())?detail.getAppointerRole():"");
                ((TextView) patientItemLayout.findViewById(R.id.phone)).setText(detail.getAppointerPhone() == null ? "" : detail.getAppointerPhone());
                // Stored for onClick, which reads it back to decide whether to open the patient
                // page.
                patientItemLayout.setTag(R.id.common_data, detail);
                // A missing list becomes an empty one, so setItems always receives a list.
                List<TimeRange> ranges = detail.getTimeRanges() == null ? new ArrayList<>(0) : detail.getTimeRanges();
                timeAdapter.setItems(ranges);
                break;
        }
    }

    /**
     * Lets subclasses reach the same appointment, for example to open the feedback check screen.
     */
    public int getAppointmentId() {
        return appointmentId;
    }
}
