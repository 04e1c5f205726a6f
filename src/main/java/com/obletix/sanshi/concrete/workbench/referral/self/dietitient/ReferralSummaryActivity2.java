/*
 * Dietitian variant of the referral summary screen that differs only in its title; its factory
 * reuses the parent's intent and retargets the class.
 */
package com.obletix.sanshi.concrete.workbench.referral.self.dietitient;

import android.content.Context;
import android.content.Intent;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.SummaryTarget;
import com.obletix.sanshi.concrete.workbench.referral.ReferralSummaryActivity;

/**
 * 营养师添加计划小结页面
 */
@InitTitle(b = R.string.title_add_referral)
public class ReferralSummaryActivity2 extends ReferralSummaryActivity {

    public static Intent createIntent6(Context context, SummaryTarget target) {
        Intent intent = ReferralSummaryActivity.createIntent(context, target);
        // setClass keeps every extra the parent factory added but launches this subclass, so this
        // title annotation applies.
        intent.setClass(context, ReferralSummaryActivity2.class);
        return intent;
    }
}
