/*
 * Shared base for the per-kind tab screens. On every resume it requests appointment counts for the
 * subclass's getTabType, sends a code 88 result to the subclass's showCount, and passes every
 * other response code to BaseTabActivity.
 */
package com.obletix.sanshi.concrete.workbench.appointment;

import android.content.Intent;

import com.obletix.sanshi.bean.AppointmentCount;
import com.obletix.sanshi.concrete.workbench.base.appointment.tab.BaseTabActivity;
import com.obletix.sanshi.request.AppointmentCountRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;

public abstract class BaseAppointmentTabActivity extends BaseTabActivity
        implements ResponseListener<Object> {

    /**
     * 打开该Activity将定位到的Tab位置
     */
    public static Intent createPositionIntent(int position) {
        // The intent has no component, so callers must call setClass before starting it, as
        // AppointmentMainActivity.onItemClick does.
        return new Intent().putExtra("position", position);
    }


    @Override
    protected void onResume() {
        super.onResume();
        new AppointmentCountRequest(getTabType(), this).startRequest();
    }


    @Override
    public void onParseSuccess(Object bean, int requestCode, ParseResult result) {
        switch (requestCode) {
            case 88:
                showCount((AppointmentCount) bean);
                break;
            default:
                super.onParseSuccess(bean, requestCode, result);
                break;
        }
    }


    protected abstract void showCount(AppointmentCount bean);
    protected abstract int getTabType();
}
