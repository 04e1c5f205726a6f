/*
 * Hosts an editable list of HourRange rows and routes each user action. Tapping a row opens
 * SelectHourRangeFragment in edit mode, and the picker's result comes back through onRangeAction,
 * which adds to or replaces within the adapter. Adds and deletes are announced as local broadcasts
 * by default; subclasses override notifyAdded, onRangeEdited and onRangeEdit to send them
 * elsewhere. The adapter is built in createContentView through the overridable createAdapter, so
 * getAdapter returns null until the view exists.
 */
package com.obletix.sanshi.concrete.workbench.outpatient.time.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.EditTimeAdapter;
import com.obletix.sanshi.bean.HourRange;
import com.obletix.sanshi.fragment.BaseFragment;

/**
 * 时间编辑页面(包含可以编辑时间段的列表)
 */
public class BaseEditTimeFragment extends BaseFragment implements EditTimeAdapter.RangeClickListener, EditTimeAdapter.EditListener, SelectHourRangeFragment.HourRangeSelectListener {

    /**
     * Broadcast actions; both carry the affected HourRange as the serializable extra "time".
     */
    public static final String ADD_TIME_TAG = "add_time_tag";
    public static final String DELETE_TIME_TAG = "delete_time_tag";

    private EditTimeAdapter adapter;
    private RecyclerView recyclerView;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_edit_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // No item animator, so added, replaced and removed rows update without animation.
        recyclerView.setItemAnimator(null);
        // createAdapter is the subclass hook; the listeners below are set on whatever adapter it
        // returns.
        adapter = createAdapter();
        adapter.setEditListener(this);
        adapter.setRangeClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    protected EditTimeAdapter createAdapter() {
        return new EditTimeAdapter();
    }

    @Override
    public void onRangeClick(final HourRange range) {
        /*选择时间段点击*/
        showHourRangePicker(range, R.id.common_edit);
    }

    /**
     * Despite the name this is the delete path: the range goes out as a DELETE_TIME_TAG broadcast
     * unless a subclass overrides it.
     */
    @Override
    public void onRangeEdit(HourRange range) {
        /*删除时间段点击*/
        LocalBroadcastManager.getInstance(getContext()).
                sendBroadcast(new Intent(DELETE_TIME_TAG).putExtra("time", range));
    }

    /**
     * type is the picker's request code, R.id.common_add or R.id.common_edit; any other value does
     * nothing. The duplicate check uses the adapter's contains, so confirming an edit without
     * changing the range also produces the duplicate toast.
     */
    @Override
    public void onRangeAction(HourRange old, final HourRange current, int type) {
        /*时间段确认*/
        if (adapter.getItems().contains(current)) {
            showToast("已有重复时间段");
        } else {
            switch (type) {
                case R.id.common_add:   //新增时间段
                    // The row is added before notifying so the failure runnable can remove it
                    // again if the receiver rejects the range.
                    adapter.addRange(current);
                    notifyAdded(current, new Runnable() {
                        @Override
                        public void run() {
                            adapter.removeItem(current);
                        }
                    });
                    break;
                case R.id.common_edit:  //更改时间段
                    int index = adapter.getItems().indexOf(old);
                    if (index >= 0) {
                        // onRangeEdited runs before replaceRange; if it throws, the adapter keeps
                        // the old range and the exception message is shown as a toast.
                        try {
                            onRangeEdited(current, old);
                            adapter.replaceRange(index, current);
                        } catch (RuntimeException re) {
                            showToast(re.getMessage());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 通知有时间段新增
     */
    protected void notifyAdded(HourRange current, Runnable dealWithFailure) throws RuntimeException {
        // The base version ignores dealWithFailure, so a broadcast add is never rolled back.
        LocalBroadcastManager.getInstance(getContext()).
                sendBroadcast(new Intent(ADD_TIME_TAG).putExtra("time", current));
    }

    /**
     * 通知时间段选择(编辑)
     */
    protected void onRangeEdited(HourRange current, HourRange old) throws RuntimeException {
    }

    /**
     * 显示时间段选择器
     *
     * @param range       初始的时间段数据
     * @param requestCode 新增(R.id.common_add)/编辑(R.id.common_edit)
     */
    protected void showHourRangePicker(HourRange range, int requestCode) {
        SelectHourRangeFragment fragment = SelectHourRangeFragment.newInstance(range, requestCode);
        // The target request code is 0; the add or edit mode travels through newInstance instead.
        fragment.setTargetFragment(this, 0);
        fragment.show(getFragmentManager(), null);
    }

    public EditTimeAdapter getAdapter() {
        return adapter;
    }

}
