/*
 * Lets the user edit a text remark for one patient and send it to the server. The patient id
 * arrives as the "id" extra built by createIntent, and initView rejects ids of zero or below and
 * closes the screen. On the send button, onClick trims the text and starts a PatientRemarkRequest
 * that reports back to this activity. onParseSuccess then returns the saved remark to the caller
 * as the "remark" extra with RESULT_OK and finishes.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PatientRemarkRequest;
import com.obletix.sanshi.request.ResponseListener;

@InitTitle(title = R.string.edit_remark)
public class EditRemarkActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {
    private int patientId;

    private EditText remarkEdit;

    public static Intent createIntent(Context context, int patientId) {
        Intent intent = new Intent(context, EditRemarkActivity.class);
        intent.putExtra("id", patientId);

        return intent;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // A missing extra reads as 0, so the check below catches it just as it catches any
        // negative id.
        patientId = getIntent().getIntExtra("id", 0);
        if (patientId <= 0) {
            displayToast(R.string.require_id);
            finish();
        } else {
            setContentView(R.layout.edit_remark);

            findViewById(R.id.common_send).setOnClickListener(this);
            remarkEdit = (EditText) findViewById(R.id.common_edit_text_view);

            // Caps the typed text at 500 characters, so a remark longer than that can never be
            // sent.
            remarkEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_send:
                String remark;
                if (remarkEdit.getText() == null) {
                    remark = "";
                } else {
                    remark = remarkEdit.getText().toString().trim();
                }

                // Text made only of spaces trims to empty, so it shows the hint toast instead of
                // sending a request.
                if (TextUtils.isEmpty(remark)) {
                    displayToast(R.string.edit_remark_hint);
                } else {
                    new PatientRemarkRequest(patientId, remark, this, this, this).startRequest();
                }
        }
    }

    @Override public void onParseSuccess(Object response, int requestId, ParseResult result) {
        switch (requestId) {
            case 38:
                // The result object is the request itself, which is read back for the remark name
                // handed to the caller.
                PatientRemarkRequest request = (PatientRemarkRequest) result;

                displayToast("修改备注成功");
                setResult(RESULT_OK, new Intent().putExtra("remark", request.getRemarkName()));
                finish();

                break;
        }
    }
}
