/*
 * Detail for a completed outpatient appointment, loaded with TypedServiceAppointDetailRequest on
 * top of BaseFinishDetailActivity, with one role-specific layout tweak.
 */
package com.obletix.sanshi.concrete.workbench.appointment.outpatient;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.concrete.workbench.base.appointment.detail.BaseFinishDetailActivity;
import com.obletix.sanshi.request.TypedServiceAppointDetailRequest;

/**
 * 描述  已完成列表的详情
 */
@InitTitle(R.string.appointment_hint26)
public class FinishedDetailActivity extends BaseFinishDetailActivity {

    public static Intent createIntent(Context context, int id) {
        Intent intent = BaseFinishDetailActivity.createIntent(id);
        return intent.setClass(context, FinishedDetailActivity.class);
    }

    @Override
    protected void addExtraLayout(LinearLayout content) {
        super.addExtraLayout(content);
        // Only role 1 has the common_forward view hidden; role 9, which shares role 1's outpatient
        // layout elsewhere, still sees it.
        int roleType = getApp().getSessionStore().getRole();
        switch (roleType) {
            case 1:
                findViewById(R.id.common_forward).setVisibility(View.GONE);
                break;
        }
    }

    @NonNull
    @Override
    protected TypedServiceAppointDetailRequest createPresenter(int id) {
        return new TypedServiceAppointDetailRequest(id, this, this, this);
    }
}
