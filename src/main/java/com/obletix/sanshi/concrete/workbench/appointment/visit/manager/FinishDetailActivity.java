/*
 * Visit detail variant for a completed visit that only displays the loaded detail. After the base
 * setup, it disables the reason, feedback and toggle controls, hides the confirm button, and shows
 * the time ranges through NoChoiceTimeAdapter.
 */
package com.obletix.sanshi.concrete.workbench.appointment.visit.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.NoChoiceTimeAdapter;
import com.obletix.sanshi.adapter.TimeRangeAdapter;
import com.obletix.sanshi.annotation.InitTitle;

@InitTitle(b = R.string.appointment_hint30)
public class FinishDetailActivity extends BaseVisitDetailActivity {
    public static Intent createIntent(Context context, int id) {
        Intent intent = BaseVisitDetailActivity.newIntent(id);
        intent.setClass(context, FinishDetailActivity.class);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        reasonEdit.setEnabled(false);
        TextView desView = (TextView) bottomBar.findViewById(R.id.common_text_view);
        desView.setText("医师是否拜访:");
        // Disabling a parent does not disable its children, so the toggle buttons are disabled one
        // by one below.
        bottomBar.setEnabled(false);
        feedbackLayout.setEnabled(false);
        feedbackEdit.setEnabled(false);
        leftButton.setEnabled(false);
        rightButton.setEnabled(false);
    }

    @Override
    protected void initConfirmView(TextView confirmView) {
        super.initConfirmView(confirmView);
        // With the confirm button gone, submitAction is not reached from this screen.
        confirmView.setVisibility(View.GONE);
    }

    @Override
    protected TimeRangeAdapter createAdapter() {
        return new NoChoiceTimeAdapter(this);
    }
}
