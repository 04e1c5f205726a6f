/*
 * Last step of the assisted follow-up. It reads a SummaryTarget parcel from the "id" extra. When
 * the inherited summary screen calls submitSummary, it sets the notice flag on the target and
 * sends one of two requests. Response types 81 and 84 both count as success: toast, RESULT_OK and
 * finish. Any other type goes to the parent's handler.
 */
package com.obletix.sanshi.concrete.workbench.referral.assist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.SummaryTarget;
import com.obletix.sanshi.concrete.workbench.referral.self.AddSummaryActivity;
import com.obletix.sanshi.request.ArrangeFurtherDiaRequest;
import com.obletix.sanshi.request.FurtherDiaSummaryRequest;
import com.obletix.sanshi.request.ParseResult;

@InitTitle(b = R.string.title_add_referral3)
public class AddAssistSummaryActivity extends AddSummaryActivity {

    private SummaryTarget summaryTarget;

    public static Intent createIntent(Context context, SummaryTarget summaryTarget) {
        Intent intent = new Intent(context, AddAssistSummaryActivity.class);
        intent.putExtra("id", summaryTarget);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        summaryTarget = getIntent().getParcelableExtra("id");
        // submitSummary dereferences summaryTarget, so the screen closes when the parcel is
        // missing.
        if (summaryTarget == null) {
            displayToast(R.string.require_id);
            finish();
        }
    }

    @Override
    protected void submitSummary(String summary, boolean isNotice) {
        summaryTarget.setNotice(isNotice);
        // A positive referral id picks ArrangeFurtherDiaRequest: a target with referral id 12
        // takes that branch, while 0 falls through to FurtherDiaSummaryRequest.
        if (summaryTarget.getReferralId() > 0) {
            new ArrangeFurtherDiaRequest(summaryTarget, summary, this, this, this).startRequest();
        } else {
            new FurtherDiaSummaryRequest(summaryTarget, summary, this, this, this).startRequest();
        }
    }

    @Override
    public void onParseSuccess(Object o, int typeId, ParseResult parseResult) {
        switch (typeId) {
            case 81:
            case 84: {
                displayToast("添加成功");
                setResult(RESULT_OK);
                finish();
                break;
            }
            default: {
                super.onParseSuccess(o, typeId, parseResult);
            }
        }

    }
}
