/*
 * Shows a read-only consultation feedback by reusing the base feedback screen and swapping in a
 * referral detail request. `newIntent` builds the base intent and points it at this class.
 * `createRequest` replaces the factory hook with a `ReferralDetailRequest`. `onParseSuccess` lets
 * the base handle each response first, then fills the remark and summary views from the result.
 */
package com.obletix.sanshi.concrete.workbench.referral.assist;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.FeedBackDetail;
import com.obletix.sanshi.request.FeedbackDetailRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ReferralDetailRequest;

/**会诊反馈*/
@InitTitle(b = R.string.hint_referral20)
public class CheckFeedbackActivity extends BaseCheckFeedbackActivity {

    public static Intent newIntent(Context context, int feedbackId) {
        // The base helper builds the intent from the feedback id; `setClass` then retargets it so
        // this subclass is launched with the base's extras kept.
        Intent intent = BaseCheckFeedbackActivity.createIntent(feedbackId);
        intent.setClass(context, CheckFeedbackActivity.class);
        return intent;
    }

    @Override
    public void onParseSuccess(Object data, int requestId, ParseResult parseResult) {
        // The base handling runs first, so the remark and summary set below are what the views end
        // up showing.
        super.onParseSuccess(data, requestId, parseResult);
        switch (requestId) {
            case 99: {
                // Request id 99 carries a `FeedBackDetail`; a null result leaves the views
                // untouched, and null fields show as empty text.
                FeedBackDetail info = (FeedBackDetail) data;
                if (info != null) {
                    remarkView.setText(info.getRemark() == null ? "" : info.getRemark());
                    summaryView.setText(info.getSummary() == null ? "" : info.getSummary());
                }
            }
            break;
        }
    }

    @Override
    protected FeedbackDetailRequest createRequest(int feedbackId) {
        // A `ReferralDetailRequest` can be returned here only because it is a subtype of the
        // declared `FeedbackDetailRequest`.
        return new ReferralDetailRequest(feedbackId, this, this);
    }
}
