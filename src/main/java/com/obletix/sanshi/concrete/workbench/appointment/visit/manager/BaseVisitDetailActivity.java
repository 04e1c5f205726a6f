/*
 * Shared screen for one visit: it inflates a common layout, loads the visit by id with a detail
 * request, and fills the screen from the parsed VisitDetail. The filled parts are the time,
 * reason, feedback, the visited/not-visited toggle, the time range list and the doctor item.
 * Subclasses customise it through hooks called during initView (initTypeView, initConfirmView,
 * createAdapter, createDetailRequest) and through submitAction. The confirm button calls
 * submitAction with the toggle state and the adapter's selected ranges. The doctor item keeps the
 * loaded detail as a view tag for the profile link and subclasses; until the response arrives that
 * tag is null.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.TimeRangeAdapter;
import com.obletix.sanshi.bean.TimeRange;
import com.obletix.sanshi.bean.VisitDetail;
import com.obletix.sanshi.concrete.chat.profile.DoctorProfile_cActivity;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.VisitDetailRequest;

import java.util.ArrayList;

public class BaseVisitDetailActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {
    /**
     * Protected so subclasses can hide or disable these views once super.initView has assigned
     * them.
     */
    protected View doctorItem;
    protected View timeContainer;
    protected View bottomBar;
    protected View feedbackLayout;

    protected TextView timeView;
    protected EditText reasonEdit;
    protected EditText feedbackEdit;

    /**
     * Left and right act as a two-way toggle; the left one being selected is what submitAction
     * receives as isVisit.
     */
    protected View leftButton;
    protected View rightButton;

    /**
     * Built by createAdapter during initView; a confirm click reads its selected ranges.
     */
    private TimeRangeAdapter timeRangeAdapter;

    /**
     * Read from the "id" extra with a default of 0, and exposed to subclasses through getVisitId.
     */
    private int visitId;

    /**
     * The intent has no target class; each subclass's createIntent calls setClass on it before
     * returning it.
     */
    public static Intent newIntent(int visitId) {
        Intent intent = new Intent();
        intent.putExtra("id", visitId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.base_visit_detail_layout);
        timeContainer = findViewById(R.id.visit_time_container_id);
        bottomBar = findViewById(R.id.visit_bottom_id);
        leftButton = bottomBar.findViewById(R.id.common_left);
        leftButton.setOnClickListener(this);
        rightButton = bottomBar.findViewById(R.id.common_right);
        rightButton.setOnClickListener(this);
        feedbackLayout = findViewById(R.id.visit_feedback_id);

        doctorItem = findViewById(R.id.doctor_item_layout);
        doctorItem.setOnClickListener(this);
        timeView = (TextView) findViewById(R.id.time_id);
        reasonEdit = (EditText) findViewById(R.id.common_edit_text_view);
        feedbackEdit = (EditText) findViewById(R.id.common_edit);

        TextView typeView = (TextView) findViewById(R.id.common_type);
        // initTypeView and initConfirmView run in the middle of initView, so an override runs
        // before any code a subclass places after its own super.initView call.
        initTypeView(typeView);

        TextView confirm = (TextView) findViewById(R.id.common_confirm_id);
        confirm.setOnClickListener(this);
        initConfirmView(confirm);

        RecyclerView timeList = (RecyclerView) findViewById(R.id.recycle_view);
        timeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        timeList.setItemAnimator(null);
        // The adapter is created before the detail request starts, so setItems in onParseSuccess
        // always has an adapter to fill.
        timeList.setAdapter(timeRangeAdapter = createAdapter());

        visitId = getIntent().getIntExtra("id", 0);
        // Started last, once every view the response handler touches has been found.
        createDetailRequest(visitId).startRequest();
    }

    protected void initTypeView(TextView typeView) {

    }

    protected void initConfirmView(TextView confirmView) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor_item_layout:
                // The tag is set only when the detail response is parsed, so a click before then
                // does nothing.
                VisitDetail detail = (VisitDetail) v.getTag(R.id.common_data);
                if (detail != null)
                    startActivity(DoctorProfile_cActivity.createDoctorProfileCIntent(this, detail.getAppointerId()));
                break;
            case R.id.common_left:
            case R.id.common_right:
                // Both buttons are updated on every click, so exactly one stays selected.
                leftButton.setSelected(v == leftButton);
                rightButton.setSelected(v == rightButton);
                break;
            case R.id.common_confirm_id: {
                // leftButton's selected state becomes isVisit; the base submitAction does nothing,
                // so the effect depends on the subclass.
                submitAction(leftButton.isSelected(), timeRangeAdapter.getSelectedRanges());
            }
            break;
        }
    }

    protected void submitAction(boolean isVisit, SparseArray<TimeRange> selectedRanges) {

    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult result) {
        switch (requestCode) {
            case 99:
                VisitDetail detail = (VisitDetail) data;
                timeView.setText(detail.getVisitTime() == null ? "" : detail.getVisitTime());
                reasonEdit.setText(detail.getReason() == null ? "" : detail.getReason());
                feedbackEdit.setText(detail.getFeedbackReason() == null ? "" : detail.getFeedbackReason());

                // The toggle starts from the server's visited flag: left when visited, right
                // otherwise.
                leftButton.setSelected(detail.isVisited());
                rightButton.setSelected(!detail.isVisited());

                // A null list becomes an empty one so the adapter always receives a list.
                timeRangeAdapter.setItems(detail.getTimeRanges() == null ?
                        new ArrayList<TimeRange>(0) : detail.getTimeRanges());

                // Stored under the same key that the doctor click and ConfirmDetailActivity read
                // back.
                doctorItem.setTag(R.id.common_data, detail);
                ImageLoader2.getInstance().displayImage(detail.getAvatar(), R.drawable.place_holder, (ImageView) doctorItem.findViewById(R.id.doctor_avatar));
                ((TextView) doctorItem.findViewById(R.id.doctor_name)).setText(detail.getDoctorName());
                ((TextView) doctorItem.findViewById(R.id.phone)).setText(detail.getPhone());
                ((TextView) doctorItem.findViewById(R.id.hospital)).setText(detail.getHospital());
                break;
        }
    }

    /**
     * Hook that builds the detail request with this activity as the listeners; overriding it
     * changes what is fetched.
     */
    protected VisitDetailRequest createDetailRequest(int visitId) {
        return new VisitDetailRequest(visitId, this, this, this);
    }

    protected TimeRangeAdapter createAdapter() {
        return new TimeRangeAdapter();
    }

    public int getVisitId() {
        return visitId;
    }
}
