/*
 * Specialises the editable range list for one calendar date. Each HourRange the user adds, deletes
 * or changes is combined with that date into LocalDateTime values and passed to the parent
 * fragment's add, delete or change listener instead of being broadcast. The list has a header
 * whose clicks reach onClick, and a footer whose commit button hands the date to the activity's
 * OnCommitListener. Listeners are looked up in onAttach from the parent fragment, the grandparent
 * and the context. Two local broadcast receivers, matched on a LocalDate in the "time" extra,
 * switch the visibility of the list and the commit button.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.EditOutpatientTimeAdapter;
import com.obletix.sanshi.adapter.EditTimeAdapter;
import com.obletix.sanshi.bean.HourRange;

import java.util.ArrayList;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

/**
 * 时间编辑页面的容器
 */
public class EditTimeFooterFragment extends BaseEditTimeFragment implements View.OnClickListener {

    /**
     * 日期时间转换接口
     */
    public interface OnTimeAddListener {
        /**
         * onFailure is for undoing an optimistic add; the implementation in IDTimeListFragment
         * runs it when the range is a duplicate.
         */
        void addTime(LocalDateTime start, LocalDateTime end, Runnable onFailure);  //在指定日期下添加时间段

    }

    public interface OnCommitListener {
        /**
         * Receives this fragment's date when the commit button is pressed.
         */
        void commitTime(LocalDate month);       //提交回调

    }

    public interface OnTimeDeleteListener {
        void removeTime(LocalDateTime start, LocalDateTime end);  //在指定日期下删除时间段

    }

    public interface OnTimeChangeListener {
        /**
         * Implementations may throw RuntimeException to reject the change; onRangeAction catches
         * it and shows its message.
         */
        void changeTime(LocalDateTime start, LocalDateTime end, LocalDateTime oldStart, LocalDateTime oldEnd);  //在指定日期下更改时间段

    }

    /**
     * EDIT_TIME_ACTION reveals the list and commit button; CHANGE_VISIBLE_ACTION applies the
     * canCheck-based layout. Both match on the LocalDate in "time".
     */
    public static final String EDIT_TIME_ACTION = "edit_time_with_date";
    public static final String CHANGE_VISIBLE_ACTION = "change_visible";

    /**
     * Every LocalDateTime sent to the listeners combines this date with a range's hour and minute.
     */
    private LocalDate date;   //当前日期

    private OnTimeAddListener addListener;
    private OnTimeDeleteListener deleteListener;
    private OnCommitListener commitListener;
    private OnTimeChangeListener changeListener;
    /**
     * Taken from the grandparent fragment; its canCheck decides list visibility when the
     * visibility filter accepts the date.
     */
    private EditOutpatientTimeAdapter.OnTimeCheckListener outpatientListener;
    private TimeTabFragment.VisibilityFilter visibilityFilter;
    private View commitButton;

    /**
     * The value is stored under "time". onAttach reads it back, and falls back to LocalDate.now() when there
     * are no arguments.
     */
    public static EditTimeFooterFragment newInstance(LocalDate month) {
        EditTimeFooterFragment footer = new EditTimeFooterFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("time", month);
        footer.setArguments(bundle);
        return footer;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Add, delete and change listeners come from the parent fragment, so this class works only
        // when nested inside one that implements them.
        Fragment parent = getParentFragment();
        if (parent != null) {
            if (parent instanceof OnTimeAddListener) {
                addListener = (OnTimeAddListener) parent;
            }
            if (parent instanceof OnTimeDeleteListener) {
                deleteListener = (OnTimeDeleteListener) parent;
            }
            if (parent instanceof OnTimeChangeListener) {
                changeListener = (OnTimeChangeListener) parent;
            }
            if (parent.getParentFragment() instanceof EditOutpatientTimeAdapter.OnTimeCheckListener) {
                outpatientListener = (EditOutpatientTimeAdapter.OnTimeCheckListener) parent.getParentFragment();
            }
        }
        if (context instanceof OnCommitListener) {
            commitListener = (OnCommitListener) context;
        }
        if (context instanceof TimeTabFragment.VisibilityFilter) {
            visibilityFilter = (TimeTabFragment.VisibilityFilter) context;
        }
        /*获取日期数据*/
        date = getArguments() == null ?
                LocalDate.now() :
                (LocalDate) getArguments().getSerializable("time");
        // editReceiver is registered here and unregistered in onDetach, so it outlives a destroyed
        // view; that is why it checks getRecyclerView for null.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(editReceiver,
                new IntentFilter(EDIT_TIME_ACTION));
    }

    @Override
    protected EditTimeAdapter createAdapter() {
        /*初始化头部view*/
        View header = LayoutInflater.from(getContext()).inflate(R.layout.outpatient_item_header, null);
        header.setOnClickListener(this);
        /*初始化尾部view*/
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.outpatient_item_footer, null);
        // commitButton is assigned only here, so it is non-null only after the adapter has been
        // created.
        commitButton = footer.findViewById(R.id.common_commit);
        commitButton.setOnClickListener(this);
        // The adapter starts empty; rows are added through onRangeAction.
        return new EditTimeAdapter(header, new ArrayList<HourRange>(0), footer);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(visibleReceiver, new IntentFilter(CHANGE_VISIBLE_ACTION));
        // There are two layouts. Without a filter, or when the filter rejects this date, the
        // list's visibility follows date.isAfter(LocalDate.now()) and commit is shown. Otherwise the list is shown
        // only if the check listener allows checking, and commit is hidden.
        if (visibilityFilter == null || !visibilityFilter.isDateVisible(date)) {
            // With no filter, or a filter that rejects the date: a date of today gives isAfter
            // false, so the list is GONE; tomorrow gives VISIBLE.
            getRecyclerView().setVisibility(date.isAfter(LocalDate.now()) ? View.VISIBLE : View.GONE);
            commitButton.setVisibility(View.VISIBLE);
        } else {
            getRecyclerView().setVisibility(outpatientListener != null && outpatientListener.canCheck() ?
                    View.VISIBLE : View.GONE);
            commitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // visibleReceiver is registered in onViewCreated, so it is released with the view.
        LocalBroadcastManager.getInstance(getContext())
                .unregisterReceiver(visibleReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(getContext())
                .unregisterReceiver(editReceiver);
    }

    @Override
    public void onClick(View v) {   //设置默认显示的时间段
        switch (v.getId()) {
            case R.id.common_add:
                // Opens the picker in add mode with the fixed initial range HourRange(8, 30, 9,
                // 30).
                showHourRangePicker(new HourRange(8, 30, 9, 30), R.id.common_add);
                break;
            case R.id.common_commit:
                // The date check skips the callback when the "time" argument was missing.
                if (commitListener != null && date != null) {
                    commitListener.commitTime(date);
                }
                break;
        }
    }

    /*删除时间段*/
    @Override
    public void onRangeEdit(HourRange range) {
        // Example: a range from 14:00 to 15:00 becomes date at 14:00 and date at 15:00;
        // LocalTime.of throws DateTimeException for an hour outside 0–23 or a minute outside 0–59.
        LocalDateTime start = LocalDateTime.of(date, LocalTime.of(range.getStartHour(), range.getStartMinute()));
        LocalDateTime end = LocalDateTime.of(date, LocalTime.of(range.getEndHour(), range.getEndMinute()));
        if (deleteListener != null) {
            deleteListener.removeTime(start, end);
        }
    }

    /*通知增加时间段*/
    @Override
    protected void notifyAdded(HourRange current, Runnable dealWithFailure) {
        LocalDateTime start = LocalDateTime.of(date, LocalTime.of(current.getStartHour(), current.getStartMinute()));
        LocalDateTime end = LocalDateTime.of(date, LocalTime.of(current.getEndHour(), current.getEndMinute()));
        // Without an addListener, dealWithFailure never runs and the row that onRangeAction added
        // stays in the list.
        if (addListener != null) {
            addListener.addTime(start, end, dealWithFailure);
        }
    }

    /*更改已存在的时间段*/
    @Override
    protected void onRangeEdited(HourRange current, HourRange old) throws RuntimeException {
        LocalDateTime start = LocalDateTime.of(date, LocalTime.of(current.getStartHour(), current.getStartMinute()));
        LocalDateTime end = LocalDateTime.of(date, LocalTime.of(current.getEndHour(), current.getEndMinute()));
        LocalDateTime oldStart = LocalDateTime.of(date, LocalTime.of(old.getStartHour(), old.getStartMinute()));
        LocalDateTime oldEnd = LocalDateTime.of(date, LocalTime.of(old.getEndHour(), old.getEndMinute()));
        // A RuntimeException thrown by changeTime, for example on a duplicate, leaves this method
        // and is caught in onRangeAction, which then skips replaceRange.
        if (changeListener != null) {
            changeListener.changeTime(start, end, oldStart, oldEnd);
        }
    }

    private BroadcastReceiver editReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null) {
                return;
            }
            LocalDate month = (LocalDate) intent.getSerializableExtra("time");
            // A missing extra gives null, and date.equals(null) is false, so the broadcast is
            // ignored.
            if (date.equals(month)) {
                if (getRecyclerView() == null ||
                        visibilityFilter != null && !visibilityFilter.isDateVisible(month)) {
                    return;
                }
                getRecyclerView().setVisibility(View.VISIBLE);
                commitButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private BroadcastReceiver visibleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null) {
                return;
            }
            LocalDate month = (LocalDate) intent.getSerializableExtra("time");
            // Acts only when the date matches, date.isAfter(LocalDate.now()) holds and the filter accepts the
            // date. Commit is then hidden, and the list follows canCheck.
            if (month != null && date.equals(month)) {
                if (date.isAfter(LocalDate.now())) {
                    if (visibilityFilter != null && visibilityFilter.isDateVisible(date) && getRecyclerView() != null) {
                        getRecyclerView().setVisibility(
                                outpatientListener != null && outpatientListener.canCheck() ?
                                        View.VISIBLE : View.GONE);
                        commitButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

}
