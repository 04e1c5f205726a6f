/*
 * Lists a patient's health records for one month and opens a record's detail screen on tap.
 * initView puts the current month in dateText and hands a MonthRecordingRequest for that month to
 * HealthRecordAdapter, which loads the data. The previous and next buttons step the month text and
 * ask the adapter to filter for the new month instead of building a new request. A child screen
 * that finishes with RESULT_OK makes this screen pass RESULT_OK on and close.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.HealthRecordAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.MonthRecordingData;
import com.obletix.sanshi.request.MonthRecordingRequest;
import com.obletix.sanshi.util.DateHelper;

@InitTitle(title = R.string.health_record)
public class HealthRecordActivity extends CustomTitleBarActivity implements View.OnClickListener, HealthRecordAdapter.OnRecordClickListener {
    private int patientId;
    private DateHelper dateHelper = new DateHelper();

    private TextView dateText;
    private HealthRecordAdapter adapter;

    public static Intent createIntent(Context context, int patientId) {
        Intent intent = new Intent(context, HealthRecordActivity.class);
        intent.putExtra("id", patientId);

        return intent;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentView(R.layout.health_record_layout);
        // No id check is made here; a missing extra gives 0, which is sent as the text "0".
        patientId = getIntent().getIntExtra("id", 0);

        dateText = (TextView) findViewById(R.id.date_id);
        dateText.setText(dateHelper.getCurrentMonth());

        findViewById(R.id.pre_month_id).setOnClickListener(this);
        findViewById(R.id.next_month_id).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The request is built from dateText, so the month must already be set.
        MonthRecordingRequest request = new MonthRecordingRequest(String.valueOf(patientId), dateText.getText().toString());
        adapter = new HealthRecordAdapter(this, request);
        adapter.setRecordListener(this);
        recyclerView.setAdapter(adapter);

        adapter.loadData();
    }

    @Override public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.pre_month_id:
                    // dateText holds the shown month, so each step reads it, moves one month and
                    // writes it back before filtering.
                    dateText.setText(dateHelper.getPreviousMonth(dateText.getText().toString()));

                    // The adapter filters by the same text that is now shown.
                    adapter.filterRecords(dateText.getText().toString());
                    break;
                case R.id.next_month_id:
                    dateText.setText(dateHelper.getNextMonth(dateText.getText().toString()));

                    adapter.filterRecords(dateText.getText().toString());
                    break;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // The result is passed up without data, so the caller only learns that something
            // changed.
            setResult(RESULT_OK);

            finish();
        }
    }

    @Override public void onRecordClick(MonthRecordingData record) {
        // The record's getdate value is passed along with the patient id to CalorimetryActivity.
        startActivity(CalorimetryActivity.createIntent(this, patientId, record.getGetdate()));
    }
}
