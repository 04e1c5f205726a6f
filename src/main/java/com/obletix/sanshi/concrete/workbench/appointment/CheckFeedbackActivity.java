/*
 * Feedback viewer that reuses BaseCheckFeedbackActivity and only chooses the request: the id from
 * the intent is loaded with TypedServiceAppointDetailRequest.
 */
package com.obletix.sanshi.concrete.workbench.appointment;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.concrete.workbench.referral.assist.BaseCheckFeedbackActivity;
import com.obletix.sanshi.request.FeedbackDetailRequest;
import com.obletix.sanshi.request.TypedServiceAppointDetailRequest;

@InitTitle(R.string.hint_referral20)
public class CheckFeedbackActivity extends BaseCheckFeedbackActivity {

    public static Intent createIntent(Context context, int referralId) {
        // The base puts the referral id into the intent; setClass then targets this subclass, so
        // the base screen opens with this request.
        Intent intent = BaseCheckFeedbackActivity.createIntent(referralId);
        return intent.setClass(context, CheckFeedbackActivity.class);
    }


    @Override
    protected FeedbackDetailRequest createRequest(int id) {
        return new TypedServiceAppointDetailRequest(id, this, this, this);
    }
}
