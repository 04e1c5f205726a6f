/*
 * Detail for a new outpatient appointment waiting to be handled. AppointDetailRequestB loads it,
 * the base gathers the notice flag and targets, and submitHandle sends them with
 * ClinicAppointmentRequest. On code 91 the screen shows success, finishes with RESULT_OK and
 * broadcasts appointment_refresh_tag so the lists reload.
 */
package com.obletix.sanshi.concrete.workbench.appointment.outpatient;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.concrete.workbench.base.appointment.detail.BaseHandleDetailActivity;
import com.obletix.sanshi.request.AppointDetailRequestB;
import com.obletix.sanshi.request.ClinicAppointmentRequest;
import com.obletix.sanshi.request.ParseResult;

import java.util.List;

/**
 * 描述 处理页面
 */
@InitTitle(R.string.appointment_hint26)
public class HandleDetailActivity extends BaseHandleDetailActivity {

    public static Intent createIntent(Context context, int id) {
        // createHandleIntent comes from the base and carries the id; setClass targets this
        // subclass.
        Intent intent = createHandleIntent(id);
        return intent.setClass(context, HandleDetailActivity.class);
    }

    @Override
    protected void submitHandle(boolean isSendNotice, List targets) {
        // The isSendNotice flag and targets from the base class are passed through unchanged.
        new ClinicAppointmentRequest(getAppointmentId(), isSendNotice,
                targets, this, this, this).startRequest();
    }

    @NonNull
    @Override
    protected AppointDetailRequestB createPresenter(int id) {
        return new AppointDetailRequestB(id, this, this, this);
    }

    @Override
    public void onParseSuccess(Object bean, int requestCode, ParseResult result) {
        switch (requestCode) {
            case 91:
                displayToast("提交预约成功");
                setResult(RESULT_OK);
                finish();
                // 广播通知更新预约列表
                LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(new Intent("appointment_refresh_tag"));
                break;
            default:
                // Every other response code is left to the base class.
                super.onParseSuccess(bean, requestCode, result);
                break;
        }
    }

    @Override
    protected void showTimeNotSetToast() {
        // Overrides the base hook with outpatient wording telling the user the visit time must be
        // confirmed first.
        displayToast("提示：您的门诊时间还未确定，请先去确定。");
    }
}
