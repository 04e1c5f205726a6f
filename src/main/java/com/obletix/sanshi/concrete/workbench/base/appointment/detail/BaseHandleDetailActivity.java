/*
 * Adds a bottom bar with a toggle and a send button to the appointment detail, and keeps the base
 * class's selectable time list. Send gathers the times chosen in that list. With none chosen it
 * shows a toast and stops; otherwise it passes the toggle state and the chosen times to
 * submitHandle.
 */
package com.obletix.sanshi.concrete.workbench.base.appointment.detail;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.TimeRange;
import com.obletix.sanshi.request.AppointmentRequest;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHandleDetailActivity<P extends AppointmentRequest> extends BaseDetailActivity<P> {

    /**
     * Returns the base intent, with the id stored under "id" as createIntent does.
     */
    public static Intent createHandleIntent(int appointmentId) {
        Intent intent = createIntent(appointmentId);
        intent.putExtra("id", appointmentId);
        return intent;
    }

    @Override
    protected void addExtraLayout(LinearLayout parent) {
        View bottomLayout = getLayoutInflater().inflate(R.layout.handle_appointment_layout, null);
        parent.addView(bottomLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // Listeners are wired after super.onCreate, once the bar added in addExtraLayout is in the
        // view tree. The toggle starts selected.
        findViewById(R.id.common_selected).setOnClickListener(this);
        findViewById(R.id.common_selected).setSelected(true);
        findViewById(R.id.common_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_selected:
                boolean selected = v.isSelected();
                // Each click flips the toggle.
                v.setSelected(!selected);
                break;
            case R.id.common_send:
                // The SparseArray is walked by index through keyAt, which gives the ranges in
                // ascending key order.
                SparseArray<TimeRange> ranges = getTimeAdapter().getSelectedRanges();
                int size = ranges.size();
                List<TimeRange> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(ranges.get(ranges.keyAt(i)));
                }
                // When no time is chosen, the code shows a warning and skips submitting.
                if (list.isEmpty()) {
                    showTimeNotSetToast();
                    return;
                }
                // The toggle state is passed as the send-notice flag.
                submitHandle(findViewById(R.id.common_selected).isSelected(), list);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Subclasses can override this to change the warning shown when no time is chosen.
     */
    protected void showTimeNotSetToast() {
        displayToast("您的服务时间还未确定，请先去确定");
    }

    protected abstract void submitHandle(boolean isSendNotice, List<TimeRange> ranges);
}
