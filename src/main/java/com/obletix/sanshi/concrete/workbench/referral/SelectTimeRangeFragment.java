/*
 * A dialog fragment lets the user pick one day and a start and end clock time on that day, using
 * seven wheels. Initial values come from the "start" and "end" arguments, and onCreateView falls
 * back to now and three hours later when they are absent. Each wheel change refreshes the date and
 * time texts, and a change of year or month also rebuilds the day wheel for that month. On
 * confirm, two LocalDateTime values are built on the selected date and checked. The listener is
 * called only if they pass, and then the dialog closes.
 */
package com.obletix.sanshi.concrete.workbench.referral;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.DateWheelAdapter;
import com.obletix.sanshi.adapter.Days28WheelAdapter;
import com.obletix.sanshi.adapter.Days29WheelAdapter;
import com.obletix.sanshi.adapter.Days30WheelAdapter;
import com.obletix.sanshi.adapter.Days31WheelAdapter;
import com.obletix.sanshi.adapter.DayWheelAdapter;
import com.obletix.sanshi.adapter.HourWheelAdapter;
import com.obletix.sanshi.adapter.MinuteWheelAdapter;
import com.obletix.sanshi.adapter.MonthWheelAdapter;
import com.obletix.sanshi.fragment.BaseQueueDialogFragment;
import com.obletix.sanshi.widget.wheel.OnWheelChangedListener;
import com.obletix.sanshi.widget.wheel.WheelView;

import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

public class SelectTimeRangeFragment extends BaseQueueDialogFragment implements View.OnClickListener, OnWheelChangedListener {

    /**
     * Defaults to a 30-minute range starting now. The three-hour fallback in onCreateView applies
     * only when arguments or their values are missing.
     */
    public static SelectTimeRangeFragment newInstance() {
        LocalDateTime start = LocalDateTime.now();
        LocalDateTime end = start.plusMinutes(30);
        return newInstanceWithRange(start, end);
    }

    /**
     * 通过值选择器选择指定的时间范围
     *
     * @param start 指定一个开始时间，{@code null}表示当前时间
     * @param end   指定一个结束时间
     * @return 实例
     */
    public static SelectTimeRangeFragment newInstanceWithRange(LocalDateTime start, LocalDateTime end) {
        SelectTimeRangeFragment fragment = new SelectTimeRangeFragment();
        final int size = 2;
        Bundle args = new Bundle(size);
        // Either value may be null. onCreateView substitutes now for start and start plus three
        // hours for end.
        args.putSerializable("start", start);
        args.putSerializable("end", end);
        fragment.setArguments(args);
        return fragment;
    }

    private TextView dateView;
    private TextView timeView;

    /**
     * The year wheel's index is an offset from DateWheelAdapter's minimum value. Month and day
     * wheels are zero-based, so index 0 is month 1 or day 1. Hour and minute wheels use the index
     * as the value itself.
     */
    private WheelView yearWheel, monthWheel, dayWheel, startHourWheel, endHourWheel, startMinutesWheel,
            endMinutesWheel;

    /**
     * May stay null. Confirm then closes the dialog without reporting the range.
     */
    private OnTimeRangeSetListener listener;
    /**
     * 是否允许开始时间为过去
     *
     * @see #setAllowPastStart(boolean)
     */
    private boolean allowPastStart = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements the interface is assigned, so a listener passed to the
        // setter otherwise stays in place.
        if (context instanceof OnTimeRangeSetListener) {
            listener = (OnTimeRangeSetListener) context;
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.select_time_range_layout, null);
        root.findViewById(R.id.common_confirm_id).setOnClickListener(this);
        dateView = (TextView) root.findViewById(R.id.date_id);
        timeView = (TextView) root.findViewById(R.id.time_id);

        LocalDateTime start, end;
        Bundle args = getArguments();
        // Missing arguments or a missing start fall back to LocalDateTime.now(). A missing end is then derived
        // from the start, so a null end is allowed even when a start is given.
        if (args == null) {
            start = LocalDateTime.now();
        } else {
            start = (LocalDateTime) args.getSerializable("start");
        }
        if (start == null) {
            start = LocalDateTime.now();
        }

        if (args == null) {
            end = start.plusHours(3);
        } else {
            end = (LocalDateTime) args.getSerializable("end");
        }
        if (end == null) {
            end = start.plusHours(3);
        }

        // Only the start's date is used. Of the end, just its hour and minute reach the wheels, so
        // a range cannot span two days.
        LocalDate calendarMonth = LocalDate.of(start.getYear(), start.getMonth(), start.getDayOfMonth());

        int year = calendarMonth.getYear();
        int month = calendarMonth.getMonthValue();
        int day = calendarMonth.getDayOfMonth();

        updateDateText(year, month, day);

        int startHour = start.getHour();
        int startMinutes = start.getMinute();
        int endHour = end.getHour();
        int endMinutes = end.getMinute();

        updateTimeText(startHour, startMinutes, endHour, endMinutes);

        yearWheel = (WheelView) root.findViewById(R.id.common_year);
        setupWheel(yearWheel);
        // Runs after setupWheel, overriding the cyclic setting it applies so that years do not
        // wrap around.
        yearWheel.setCyclic(false);
        DateWheelAdapter adapter = new DateWheelAdapter(getContext(), calendarMonth);
        yearWheel.setViewAdapter(adapter);

        monthWheel = (WheelView) root.findViewById(R.id.common_month);
        setupWheel(monthWheel);
        monthWheel.setViewAdapter(new MonthWheelAdapter(getContext(), calendarMonth));

        dayWheel = (WheelView) root.findViewById(R.id.common_day);
        setupWheel(dayWheel);
        dayWheel.setViewAdapter(createDayAdapter(calendarMonth));

        startHourWheel = (WheelView) root.findViewById(R.id.start_hour);
        setupWheel(startHourWheel);
        startHourWheel.setViewAdapter(new HourWheelAdapter(getContext()));

        startMinutesWheel = (WheelView) root.findViewById(R.id.start_minutes);
        setupWheel(startMinutesWheel);
        startMinutesWheel.setViewAdapter(new MinuteWheelAdapter(getContext()));

        endHourWheel = (WheelView) root.findViewById(R.id.end_hour);
        setupWheel(endHourWheel);
        endHourWheel.setViewAdapter(new HourWheelAdapter(getContext()));

        endMinutesWheel = (WheelView) root.findViewById(R.id.end_minutes);
        setupWheel(endMinutesWheel);
        endMinutesWheel.setViewAdapter(new MinuteWheelAdapter(getContext()));

        // The year adapter is built around the start date, and its centre index selects that year.
        yearWheel.setCurrentItem(adapter.getCenterIndex());
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);

        // Hour and minute values map straight to item indexes, so 14:05 selects item 14 on the
        // hour wheel and item 5 on the minute wheel.
        startHourWheel.selectItem(startHour, false);
        startMinutesWheel.selectItem(startMinutes, false);
        endHourWheel.selectItem(endHour, false);
        endMinutesWheel.selectItem(endMinutes, false);

        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_confirm_id:

                // The year is the adapter's minimum value plus the wheel index. For example, a
                // minimum value plus index 5 gives the year five after that minimum.
                final int year = ((DateWheelAdapter) yearWheel.getViewAdapter()).getMinValue() +
                        yearWheel.getCurrentItem();
                final int month = monthWheel.getCurrentItem() + 1;
                final int day = dayWheel.getCurrentItem() + 1;
                final int startHour = startHourWheel.getCurrentItem();
                final int startMinutes = startMinutesWheel.getCurrentItem();
                final int endHour = endHourWheel.getCurrentItem();
                final int endMinutes = endMinutesWheel.getCurrentItem();

                // Both values share the selected date and differ only in clock time.
                LocalDateTime start = LocalDateTime.of(year, month, day, startHour, startMinutes);
                LocalDateTime end = LocalDateTime.of(year, month, day, endHour, endMinutes);

                // The past-start check runs only when it was disabled through
                // setAllowPastStart(false), and it is reported before the order check. An end
                // equal to the start is rejected, so 10:00 - 10:00 fails and 10:00 - 10:01 passes.
                if (!allowPastStart && start.isBefore(LocalDateTime.now())) {
                    showToast("开始时间不能早于当前时间");
                } else if (end.equals(start) || end.isBefore(start)) {
                    showToast("结束时间不能早于开始时间");
                } else {

                    if (listener != null) {
                        listener.onTimeRangeSet(start, end);
                    }

                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // Stores the new index on the wheel's tag.
        wheel.setTag(R.id.common_data, newValue);

        switch (wheel.getId()) {
            case R.id.common_year:
            case R.id.common_month:
                // A change of year or month rebuilds the day adapter for the new month. The
                // current day index is then re-applied to the new adapter, limited to the month's last day.
                LocalDate firstDay = firstDayOfSelectedMonth();
                dayWheel.setViewAdapter(createDayAdapter(firstDay));
                // Keeps the day index inside the new month. For example, index 30 (day 31) becomes
                // 29 in a 30-day month and 27 in a 28-day month.
                dayWheel.setCurrentItem(Math.min(dayWheel.getCurrentItem(), firstDay.lengthOfMonth() - 1));
                break;
        }

        // Every change, from any wheel, recomputes both texts from all seven wheels' current
        // items.
        int year = ((DateWheelAdapter) yearWheel.getViewAdapter()).getMinValue() + yearWheel.getCurrentItem();
        int month = monthWheel.getCurrentItem() + 1;
        int day = dayWheel.getCurrentItem() + 1;
        int startHour = startHourWheel.getCurrentItem();
        int startMinutes = startMinutesWheel.getCurrentItem();
        int endHour = endHourWheel.getCurrentItem();
        int endMinutes = endMinutesWheel.getCurrentItem();

        updateDateText(year, month, day);
        updateTimeText(startHour, startMinutes, endHour, endMinutes);

    }

    /**
     * Reads the year and month wheels as they stand, so it reflects the change that has just been
     * made.
     */
    private LocalDate firstDayOfSelectedMonth() {
        int year = ((DateWheelAdapter) yearWheel.getViewAdapter()).getMinValue() + yearWheel.getCurrentItem();
        int month = monthWheel.getCurrentItem() + 1;
        return LocalDate.of(year, month, 1);
    }

    private DayWheelAdapter createDayAdapter(LocalDate firstDay) {
        DayWheelAdapter adapter;
        // Picks the day adapter that matches the month length of 28, 29, 30 or 31 days.
        switch (firstDay.lengthOfMonth()) {
            case 28:
                adapter = new Days28WheelAdapter(getContext(), firstDay);
                break;
            case 29:
                adapter = new Days29WheelAdapter(getContext(), firstDay);
                break;
            case 30:
                adapter = new Days30WheelAdapter(getContext(), firstDay);
                break;
            case 31:
                adapter = new Days31WheelAdapter(getContext(), firstDay);
                break;
            default:
                adapter = new Days30WheelAdapter(getContext(), firstDay);
        }
        return adapter;
    }

    public void setOnTimeRangeSetListener(OnTimeRangeSetListener onTimeRangeSetListener) {
        listener = onTimeRangeSetListener;
    }

    private void updateDateText(int year, int month, int day) {
        // Zero-pads each part, so year, month 3 and day 5 show as the four-digit year then -03-05.
        dateView.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day));
    }

    private void updateTimeText(int startHour, int startMinutes, int endHour, int endMinutes) {
        // Renders, for example, 9:05 to 10:30 as 09:05 - 10:30.
        String time = String.format(Locale.CHINA, "%02d:%02d - %02d:%02d", startHour, startMinutes, endHour,
                endMinutes);
        timeView.setText(time);
    }

    /**
     * 初始化表盘
     *
     * @param wheel 表盘视图
     */
    private void setupWheel(WheelView wheel) {
        // Wheels wrap around by default. The changing listener makes every wheel's rotation reach
        // onWheelChanged.
        wheel.setCyclic(true);

        wheel.setWheelBackground(R.drawable.wheel_bg_holo);
        wheel.setWheelForeground(R.drawable.wheel_val_holo);
        wheel.setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0xFFFFFF);

        wheel.addChangingListener(this);
    }

    /**
     * 指定后续开始时间名否选择已经过去的时间
     *
     * @param allow true&#160;&#160;允许，false&#160;&#160;不允许; 默认{@code true}
     * @return 对象
     */
    public SelectTimeRangeFragment setAllowPastStart(boolean allow) {
        // Returns this so the call can follow newInstance in one expression. The flag is read only
        // when confirm is pressed.
        allowPastStart = allow;
        return this;
    }

    public interface OnTimeRangeSetListener {

        /**
         * 选定时间之后回调
         *
         * @param start 开始时间
         * @param end   结束时间
         */
        void onTimeRangeSet(LocalDateTime start, LocalDateTime end);

    }
}
