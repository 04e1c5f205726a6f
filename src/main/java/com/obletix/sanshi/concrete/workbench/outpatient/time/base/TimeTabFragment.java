/*
 * Shows one day's appointment slots in morning, afternoon and evening child lists, switched by a
 * radio group, with a save button that doubles as an edit toggle. The day is read from the
 * fragment tag in onAttach, and the host activity supplies ScheduleSaveListener and
 * VisibilityFilter at the same point. Added and changed slots, the full checked set on save, and
 * server-confirmed removals all reach the host through onSchedulesSaved with this tab's date.
 * Visibility changes and edit requests go out as local broadcasts.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.EditOutpatientTimeAdapter;
import com.obletix.sanshi.bean.OutpatientTime;
import com.obletix.sanshi.bean.TimeSchedule;
import com.obletix.sanshi.fragment.BaseTagFragment;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.VisitTimeRequest;
import com.obletix.sanshi.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

public abstract class TimeTabFragment
        extends BaseTagFragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, EditOutpatientTimeAdapter.OnTimeCheckListener, IDTimeListFragment.OnTimeAddedListener, IDTimeListFragment.OnTimeRemovedListener, IDTimeListFragment.OnTimeChangedListener, ResponseListener<Object>, TimeListFragment.SelectedDateProvider {

    protected TextView hintView;

    private TextView saveButton;

    private TextView dateView;

    /**
     * Taken from the host in onAttach when the host implements the interface; otherwise null, and
     * every schedule report is dropped.
     */
    private ScheduleSaveListener scheduleSaveListener;

    /**
     * Midnight of the day this tab shows; set in onAttach, before any view exists.
     */
    private LocalDateTime date;

    /**
     * Also taken from the host in onAttach; while it is null, updateSaveVisibility always hides
     * the save button.
     */
    private TimeTabFragment.VisibilityFilter visibilityFilter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ScheduleSaveListener) {
            scheduleSaveListener = (ScheduleSaveListener) context;
        }
        if (context instanceof VisibilityFilter) {
            visibilityFilter = (VisibilityFilter) context;
        }

        // The fragment tag carries the date as yyyyMMdd
        String time = getTag();
        // find() takes the first eight consecutive digits anywhere in the tag and splits them
        // four, two and two into year, month and day; an out-of-range month or day makes
        // LocalDateTime.of throw.
        Pattern pattern = Pattern.compile("(\\d{4})(\\d{2})(\\d{2})");
        Matcher matcher = pattern.matcher(time);
        if (matcher.find()) {
            int year = Integer.parseInt(matcher.group(1));
            int month = Integer.parseInt(matcher.group(2));
            int day = Integer.parseInt(matcher.group(3));
            date = LocalDateTime.of(year, month, day, 0, 0, 0);
        } else {
            // A tag without eight digits falls back to today at midnight.
            date = LocalDateTime.now()
                    .withHour(0)
                    .withMinute(0)
                    .withSecond(0);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_time_tab_layout, null);

        dateView = (TextView) view.findViewById(R.id.time_id);
        hintView = (TextView) view.findViewById(R.id.common_hint);
        saveButton = (TextView) view.findViewById(R.id.common_save);
        saveButton.setOnClickListener(this);
        // Unselected means view mode. The selected state is what canCheck reports and what onClick
        // uses to choose between entering edit mode and saving.
        saveButton.setSelected(false);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        // The listener is already registered, so each check fires onCheckedChanged and passes the
        // evening, afternoon and morning tags to switchFragment in turn; checking morning last
        // leaves it as the shown tab.
        radioGroup.check(R.id.common_evening);
        radioGroup.check(R.id.common_afternoon);
        radioGroup.check(R.id.common_morning);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtil.print("time tab : " + getTag());

        // Locale.CHINA fixes the digit style of the yyyy-MM-dd label.
        dateView.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", date.getYear(), date.getMonthValue(), date.getDayOfMonth()));

        updateSaveVisibility();
        // When the button is hidden but the date is still in the future (no filter, or the filter
        // rejects the date), the button is marked selected anyway, so canCheck lets the time lists
        // accept checks.
        if (saveButton.getVisibility() == View.GONE) {
            if (date.toLocalDate().isAfter(LocalDate.now())) {
                this.saveButton.setSelected(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_save:
                // Selected means edit mode, so a press saves with the patient-count check. An
                // unselected press only enters edit mode and broadcasts change_visible with this
                // tab's LocalDate.
                if (v.isSelected()) {
                    saveSchedules(true);
                } else {
                    v.setSelected(true);
                    LocalBroadcastManager.getInstance(getAppManager())
                            .sendBroadcast(new Intent("change_visible").putExtra("time", date.toLocalDate()));
                }
                // Read after the branch: both paths leave the button selected, so the label
                // becomes common_save.
                this.saveButton.setText(v.isSelected() ? R.string.common_save : R.string.common_edit);
                break;
        }
    }

    @Override
    public void onTimeAdded(OutpatientTime base) {
        List<TimeSchedule> schedules = new ArrayList<>(1);
        schedules.add(base.getDataSource());
        if (scheduleSaveListener != null) {
            scheduleSaveListener.onSchedulesSaved(date, schedules);
        }
    }

    @Override
    public void onTimeRemoved(OutpatientTime base) {
        TimeSchedule schedule = base.getDataSource();
        // The deletion goes to the server first. This fragment is the response listener, and
        // onParseSuccess reports the result.
        new VisitTimeRequest(schedule.getId(), getErrorListener(), getLoadListener(), this).startRequest();
    }

    @Override
    public void onTimeChanged(OutpatientTime old, OutpatientTime current) {
        List<TimeSchedule> schedules = new ArrayList<>(1);
        // Only the old entry's data source is reported.
        schedules.add(old.getDataSource());
        if (scheduleSaveListener != null) {
            scheduleSaveListener.onSchedulesSaved(date, schedules);
        }
    }

    /**
     * Collects slots from the three child lists by tag, in morning, afternoon, evening order; a
     * child not found contributes nothing, and entries without a data source are skipped. With
     * save true, one used slot with a patient count of 0 or below shows a toast and aborts, so the
     * listener gets nothing. For example, a used morning slot with 0 patients stops the save even
     * when every other slot is valid.
     */
    private void saveSchedules(boolean save) {
        List<OutpatientTime> list = new ArrayList<>();
        TimeListFragment morning = (TimeListFragment) getChildFragmentManager().findFragmentByTag("MORNING");
        TimeListFragment afternoon = (TimeListFragment) getChildFragmentManager().findFragmentByTag("AFTERNOON");
        TimeListFragment evening = (TimeListFragment) getChildFragmentManager().findFragmentByTag("EVENING");

        if (morning != null) {
            list.addAll(morning.getTimes());
        }
        if (afternoon != null) {
            list.addAll(afternoon.getTimes());
        }
        if (evening != null) {
            list.addAll(evening.getTimes());
        }
        List<TimeSchedule> scheduleList = new ArrayList<>(list.size());
        for (OutpatientTime time : list) {
            TimeSchedule schedule = time.getDataSource();
            if (schedule == null) {
                continue;
            }
            if (save && schedule.isUse() && time.getPatientCount() <= 0) {
                showToast("已选择的时间段，人数不能为0");
                return;
            }
            scheduleList.add(schedule);
        }
        if (scheduleSaveListener != null) {
            scheduleSaveListener.onSchedulesSaved(date, scheduleList);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        highlightTab(group, checkedId);

        switch (checkedId) {
            case R.id.common_afternoon:
                switchFragment(R.id.time_table_container, "AFTERNOON");
                break;
            case R.id.common_evening:
                switchFragment(R.id.time_table_container, "EVENING");
                break;
            case R.id.common_morning:
                switchFragment(R.id.time_table_container, "MORNING");
                break;
        }
    }

    @Override
    protected Fragment createFragment(String tag) {
        Fragment fragment;
        switch (tag) {
            case "AFTERNOON":
                fragment = new AfterNoonFragment();
                break;
            case "EVENING":
                fragment = new EveningFragment();
                break;
            case "MORNING":
                fragment = new MorningFragment();
                break;
            default:
                fragment = new Fragment();
                break;
        }
        return fragment;
    }

    @Override
    public void onParseSuccess(Object data, int id, ParseResult parseResult) {
        switch (id) {
            // Only the response with id 0x7B is handled: it reports an empty schedule list for
            // this date to the host. Other ids are ignored.
            case 0x7B:
                if (scheduleSaveListener != null) {
                    scheduleSaveListener.onSchedulesSaved(date, new ArrayList<TimeSchedule>(0));
                }
                break;
        }
    }

    @Override
    public boolean canCheck() {
        return saveButton.isSelected();
    }

    @Override
    public LocalDateTime getSelectedDate() {
        return date;
    }

    public interface ScheduleSaveListener {

        void onSchedulesSaved(LocalDateTime date, List<TimeSchedule> times);

    }

    public interface VisibilityFilter {

        boolean isDateVisible(LocalDate date);

    }

    /**
     * All three tabs are reset to gray before the checked one is colored blue, so exactly one
     * highlight remains.
     */
    private void highlightTab(RadioGroup group, int id) {
        ((TextView) group.findViewById(R.id.common_morning))
                .setTextColor(ContextCompat.getColor(group.getContext(), R.color.gray_color));
        ((TextView) group.findViewById(R.id.common_afternoon))
                .setTextColor(ContextCompat.getColor(group.getContext(), R.color.gray_color));
        ((TextView) group.findViewById(R.id.common_evening))
                .setTextColor(ContextCompat.getColor(group.getContext(), R.color.gray_color));
        ((TextView) group.findViewById(id))
                .setTextColor(ContextCompat.getColor(group.getContext(), R.color.blue_color1));
    }

    /**
     * Recomputes visibility first. If the button shows, the tab leaves edit mode (unselected,
     * common_edit label) and broadcasts change_visible; if it is hidden, it broadcasts
     * edit_time_with_date instead. Both broadcasts carry this tab's LocalDate under "time".
     */
    public void toggleEdit() {
        updateSaveVisibility();
        if (saveButton.getVisibility() == View.VISIBLE) {
            saveButton.setSelected(false);
            saveButton.setText(R.string.common_edit);
            LocalBroadcastManager.getInstance(getAppManager())
                    .sendBroadcast(new Intent("change_visible").putExtra("time", date.toLocalDate()));
        } else {
            LocalBroadcastManager.getInstance(getAppManager())
                    .sendBroadcast(new Intent("edit_time_with_date").putExtra("time", date.toLocalDate()));
        }
    }

    private void updateSaveVisibility() {
        if (saveButton != null) {
            if (date != null) {
                // Visible only for days strictly after today that the host's filter accepts; for
                // today's date isAfter is false, so the button is GONE even when a filter is
                // present.
                boolean visible = date.toLocalDate().isAfter(LocalDate.now()) && visibilityFilter != null && visibilityFilter.isDateVisible(date.toLocalDate());
                saveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

}
