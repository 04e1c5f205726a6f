/*
 * Shows the summary of one consultation in a disabled text field. `initView` reads the
 * consultation id from the "id" extra and rejects it if invalid. Otherwise it inflates the layout
 * and starts a `ReferralDetailRequest` with this activity as the listener. `onParseSuccess` then
 * writes the summary from the request-99 response into that field.
 */
package com.obletix.sanshi.concrete.workbench.referral.assist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.ToReferralDetail;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ReferralDetailRequest;
import com.obletix.sanshi.request.ResponseListener;

/**请求其他医生会诊的反馈*/
@InitTitle(b = R.string.hint_referral20)
public class CheckReasonActivity extends LoadingActivity implements ResponseListener<Object> {

    public static Intent newIntent(Context context, int consultationId) {
        Intent intent = new Intent(context, CheckReasonActivity.class);
        // The extra key "id" must match the one `initView` reads; if the extra is missing, the
        // read falls back to 0, which is rejected.
        intent.putExtra("id", consultationId);
        return intent;
    }

    private EditText remarkView;

    @Override
    protected void initView(Bundle saveInstance) {
        super.initView(saveInstance);
        int consultationId = getIntent().getIntExtra("id", 0);
        // An id of 0 or less, including a missing extra, shows a toast and closes the screen
        // before any layout is inflated or request sent.
        if (consultationId <= 0) {
            displayToast(R.string.require_id);
            finish();
        } else {
            setContentView(R.layout.check_reason_layout);
            this.remarkView = (EditText) findViewById(R.id.common_remark);
            // The field is only a display here; disabling it stops the user from editing the
            // loaded summary.
            remarkView.setEnabled(false);//禁用
            // The request starts only after `remarkView` is assigned, so the response callback
            // always has a view to write into.
            new ReferralDetailRequest(consultationId, this, this).startRequest();
        }
    }

    @Override
    public void onParseSuccess(Object data, int requestId, ParseResult parseResult) {
        switch (requestId) {
            case 99:
                // This response is cast to `ToReferralDetail`, not `FeedBackDetail`; a null result
                // is ignored, and a null summary shows as empty text.
                ToReferralDetail info = (ToReferralDetail) data;
                if (info != null) {
                    remarkView.setText(info.getSummary() == null ? "" : info.getSummary());
                }
                break;
        }
    }
}
