/*
 * Extends the range picker to carry an existing TimeRange2, so the picked range is reported
 * together with the range it replaces. createFromTimeRange seeds start and end from that object
 * and also stores the whole object under OLD_TIME_KEY. The fragment registers itself as the base
 * listener, reads the object back on confirm and forwards it with the new times to a host that
 * implements OnOldTimeRangeSetListener.
 */
package com.obletix.sanshi.concrete.workbench.referral;

import android.content.Context;
import android.os.Bundle;

import com.obletix.sanshi.bean.TimeRange2;

import org.threeten.bp.LocalDateTime;

public class SelectTimeRangeFragment2 extends SelectTimeRangeFragment implements SelectTimeRangeFragment.OnTimeRangeSetListener {

    public static final String OLD_TIME_KEY = "old_time";

    private OnOldTimeRangeSetListener listener;

    public static SelectTimeRangeFragment2 createFromTimeRange(TimeRange2 oldTime) {
        SelectTimeRangeFragment2 fragment = new SelectTimeRangeFragment2();
        final int size = 3;
        Bundle args = new Bundle(size);
        args.putSerializable("start", oldTime.getStarTime());
        args.putSerializable("end", oldTime.getEndTime());
        args.putParcelable(OLD_TIME_KEY, oldTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach, so it replaces any host listener the base assigned. Confirmed
        // ranges therefore always pass through onTimeRangeSet below.
        setOnTimeRangeSetListener(this);
        if (context instanceof OnOldTimeRangeSetListener) {
            listener = (OnOldTimeRangeSetListener) context;
        }
    }

    @Override
    public void onTimeRangeSet(LocalDateTime start, LocalDateTime end) {
        Bundle args = getArguments();
        // Relies on the arguments set by createFromTimeRange being present.
        TimeRange2 oldTime = args.getParcelable(OLD_TIME_KEY);
        if (listener != null) {
            listener.onOldTimeRangeSet(oldTime, start, end);
        }
    }


    public interface OnOldTimeRangeSetListener {
        /**
         * 重新设置时间
         *
         * @param oldTime  旧时间
         * @param newStart 新的开始时间
         * @param newEnd   新的结束时间
         */
        void onOldTimeRangeSet(TimeRange2 oldTime, LocalDateTime newStart, LocalDateTime newEnd);
    }
}
