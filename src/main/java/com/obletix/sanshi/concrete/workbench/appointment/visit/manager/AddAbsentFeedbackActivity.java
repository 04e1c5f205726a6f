/*
 * Collects two required texts for the visit whose id arrives in the "id" extra and sends them in
 * one VisitFeedbackNotOnTimeRequest. When the response is parsed, the screen closes with
 * RESULT_OK. createIntent builds the launching intent, and initView rejects a missing or
 * non-positive id before inflating the layout. onClick checks both fields in order and only then
 * starts the request. The activity passes itself as the listeners, so success comes back through
 * onParseSuccess.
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
import com.obletix.sanshi.request.VisitFeedbackNotOnTimeRequest;

@InitTitle(b = R.string.appointment_hint15)
public class AddAbsentFeedbackActivity extends LoadingActivity implements View.OnClickListener, ResponseListener<Object> {
    /**
     * Holds the first required text, which is checked before doctorMessageEdit.
     */
    private EditText absentReasonEdit;
    private EditText doctorMessageEdit;

    /**
     * Read once in initView from the "id" extra; it stays 0 when the activity exits early.
     */
    private int visitId;

    public static Intent createIntent(Context context, int id) {
        Intent intent = new Intent(context, AddAbsentFeedbackActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        visitId = getIntent().getIntExtra("id", 0);
        // An absent extra yields the default 0, so 0 and negative ids both end the screen here,
        // before setContentView, and no view fields are assigned on that path.
        if (visitId <= 0) {
            displayToast(R.string.require_id);
            finish();
            return;
        }

        setContentView(R.layout.add_absent_feedback_layout);
        findViewById(R.id.common_confirm_id).setOnClickListener(this);
        absentReasonEdit = (EditText) findViewById(R.id.common_edit_text_view);
        doctorMessageEdit = (EditText) findViewById(R.id.common_edit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_confirm_id: {
                String absentReason;
                if (absentReasonEdit.getText() == null)
                    absentReason = "";
                else
                    absentReason = absentReasonEdit.getText().toString().trim();

                String doctorMessage;
                if (doctorMessageEdit.getText() == null)
                    doctorMessage = "";
                else
                    doctorMessage = doctorMessageEdit.getText().toString().trim();
                // Only the first empty field gets a toast, so with both fields empty the user is
                // told about the reason field alone. Trimming makes input of only whitespace count
                // as empty.
                if (TextUtils.isEmpty(absentReason))
                    displayToast("请填写未拜访原因");
                else if (TextUtils.isEmpty(doctorMessage))
                    displayToast("请填写给医师留言");
                else
                    new VisitFeedbackNotOnTimeRequest(visitId, absentReason, doctorMessage, this, this, this).startRequest();
            }
            break;
        }
    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult result) {
        switch (requestCode) {
            // Only request code 68 is acted on; any other code falls through with no effect.
            // setResult comes before finish so the caller receives RESULT_OK.
            case 68:
                displayToast("提交成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
