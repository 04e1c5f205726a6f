/*
 * Editable summary detail for one patient on one day, built on the form views of
 * SummaryDetailFragment. When the content view is created, it reads the patient id and day from
 * the arguments and requests any saved detail. The reply fills the form by clicking the matching
 * option views. It then shows the commit button for a new summary or the edit button for a saved
 * one. Submissions go from onSubmit to the host activity through SummaryUpdateListener. When the
 * host broadcasts UPDATE_ACTION for the same day after a save, the form turns read-only.
 */
package com.obletix.sanshi.concrete.workbench.summary.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.SummaryDetail;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.DailySummaryRequest2;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

/**
 * 当天可编辑的总结详情界面
 */

public class InitSummaryDetailFragment extends SummaryDetailFragment implements SummaryDetailFragment.OnSubmitListener,
        ResponseListener<Object> {
    /**
     * Broadcast action sent by SummaryDetailActivity after a save. The intent carries the saved
     * day as a LocalDate under "time".
     */
    public static final String UPDATE_ACTION = "update_summary_state";
    /**
     * The day this fragment edits. It is read from the arguments, sent with every submit and
     * compared with each incoming broadcast.
     */
    private LocalDate summaryTime;
    private SummaryUpdateListener updateListener;

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null) {
                LocalDate time = (LocalDate) intent.getSerializableExtra("time");
                // The day check limits the reset to the fragment that shows the day that was
                // saved.
                if (summaryTime != null && time != null && summaryTime.equals(time)) {
                    // Returns the form to the saved, read-only state: commit hidden, fields locked
                    // and the edit button reset to its unselected label and colour.
                    commitView.setVisibility(View.GONE);
                    editView.setSelected(false);
                    setFieldsEnabled(false);
                    editView.setText(R.string.common_edit);
                    editView.setBackgroundColor(ContextCompat.getColor(getAppManager(), R.color.blue_color1));
                }
            }
        }
    };

    public static InitSummaryDetailFragment newInstance(int id, LocalDate date) {
        InitSummaryDetailFragment fragment = new InitSummaryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("patientId", id);
        bundle.putSerializable("time", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering itself routes the base fragment's submit action to onSubmit below.
        setListener(this);
        // If the host does not implement SummaryUpdateListener, updateListener stays null and
        // onSubmit drops every submit.
        if (context instanceof SummaryUpdateListener) {
            this.updateListener = (SummaryUpdateListener) context;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.createContentView(inflater, container, savedInstanceState);
        // Both buttons stay hidden until the detail reply decides which one applies.
        editView.setVisibility(View.INVISIBLE);
        commitView.setVisibility(View.GONE);

        Bundle data = getArguments();
        if (data == null) {
            // Missing arguments give an empty bundle, so the patient id falls back to 0.
            data = new Bundle(0);
        }
        int id = data.getInt("patientId", 0);
        summaryTime = (LocalDate) data.getSerializable("time");
        // Start of the day in the device time zone, as epoch milliseconds. SummaryDetailActivity
        // converts save times the same way.
        long timeMillVal = summaryTime.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        //获取详情内容
        new DailySummaryRequest2(id, timeMillVal, getErrorListener(), this).startRequest();
        return contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the view is built and removed in onDestroyView, so the receiver only
        // runs while the views it changes exist.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(stateReceiver, new IntentFilter(UPDATE_ACTION));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(stateReceiver);
        super.onDestroyView();
    }

    @Override
    public void onParseSuccess(Object object, int identifier, ParseResult result) {
        switch (identifier) {
            case 86: {
                SummaryDetail detail = (SummaryDetail) object;
                if (detail != null) {
                    weightInput.setText(detail.getWeight() == null ? "" : detail.getWeight());
                    // Ketone levels "+" through "++++" select menuView0 through menuView3 by
                    // clicking them, so each option's own click handling sets the selection. Any
                    // other value selects nothing.
                    switch (detail.getKetone()) {
                        case "+":
                            menuView0.performClick();
                            break;
                        case "++":
                            menuView1.performClick();
                            break;
                        case "+++":
                            menuView2.performClick();
                            break;
                        case "++++":
                            menuView3.performClick();
                            break;
                    }
                    waistlineInput.setText(detail.getWaistline() == null ? "" : detail.getWaistline());
                    if (detail.isHasProblem()) {
                        yesView.performClick();
                    } else {
                        noView.performClick();
                    }
                    // Problem targets map to the left, middle and right views. Any other value
                    // selects nothing.
                    switch (detail.getProblemTo()) {
                        case "SUPERIOR":
                            leftView.performClick();
                            break;
                        case "PROFESSIONAL_BUSINESS":
                            middleView.performClick();
                            break;
                        case "DOCTOR":
                            rightView.performClick();
                            break;
                    }

                    descriptionInput.setText(detail.getProblemDesc() == null ? "" : detail.getProblemDesc());
                    summaryIdInput.setText(detail.getSummarize() == null ? "" : detail.getSummarize());
                    // An id of 0 or less means no summary is saved yet, so commit shows and the
                    // fields are editable. A positive id hides commit, locks the fields and shows
                    // edit.
                    commitView.setVisibility(detail.getId() <= 0 ? View.VISIBLE : View.GONE);
                    setFieldsEnabled(commitView.getVisibility() == View.VISIBLE);
                    editView.setVisibility(detail.getId() <= 0 ? View.INVISIBLE : View.VISIBLE);
                    editView.setTag(R.id.common_id, detail.getId());
                }

            }
            default:
                break;
        }
    }

    @Override
    public void onSubmit(int id, boolean hasProblem, String weight, String waistline, String menuValue, String problemLevel,
                         String problemDescription, String summaryId) {
        // The stored day is passed along so the host knows which date the submitted values belong
        // to.
        if (updateListener != null) {
            updateListener.onSummaryUpdate(summaryTime, id, hasProblem, weight, waistline, menuValue, problemLevel,
                    problemDescription, summaryId);
        }
    }

    public interface SummaryUpdateListener {
        void onSummaryUpdate(LocalDate time, int id, boolean hasProblem, String weight, String waistline, String menuValue, String problemLevel,
                             String problemDescription, String summaryId);
    }
}
