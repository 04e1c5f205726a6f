/*
 * Collects one required feedback text for the visit id in the "id" extra and sends it with
 * VisitFeedbackOnTimeRequest. It returns RESULT_OK when the response for code 67 is parsed.
 * initView drops out before inflating when the id is missing or not positive, and onClick trims
 * and checks the text before making any request.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.VisitFeedbackOnTimeRequest;

@InitTitle(b = R.string.appointment_hint15)
public class AddVisitFeedbackActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {
    private EditText feedbackEdit;

    /**
     * Defaults to 0 when the extra is absent, which initView treats as invalid.
     */
    private int visitId;

    public static Intent createIntent(Context context, int id) {
        Intent intent = new Intent(context, AddVisitFeedbackActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        visitId = getIntent().getIntExtra("id", 0);
        // Ends the screen before setContentView, so feedbackEdit stays unassigned on this path.
        if (visitId <= 0) {
            displayToast(R.string.require_id);
            finish();
            return;
        }

        setContentView(R.layout.add_visit_feedback_layout);
        findViewById(R.id.common_confirm_id).setOnClickListener(this);
        feedbackEdit = (EditText) findViewById(R.id.common_edit_text_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_confirm_id: {
                String feedback;
                if (feedbackEdit.getText() == null)
                    feedback = "";
                else
                    feedback = feedbackEdit.getText().toString().trim();

                // Text made only of spaces trims to empty and is refused with a toast.
                if (TextUtils.isEmpty(feedback))
                    displayToast(R.string.require_content);
                else
                    new VisitFeedbackOnTimeRequest(visitId, feedback, this, this, this).startRequest();
            }
            break;
        }
    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult result) {
        switch (requestCode) {
            // Any request code other than 67 is ignored here.
            case 67:
                displayToast("添加反馈成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
