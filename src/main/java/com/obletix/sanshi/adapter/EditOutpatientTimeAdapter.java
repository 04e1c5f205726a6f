package com.obletix.sanshi.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.obletix.sanshi.bean.OutpatientTime;

import org.threeten.bp.LocalDateTime;

import java.util.List;

/**
 * Editable variant. A click counts only when the check listener allows it, and a new time may not
 * clash with the times already selected.
 */
public class EditOutpatientTimeAdapter extends OutpatientTimeAdapter {


    private OnTimeCheckListener checkListener;

    public EditOutpatientTimeAdapter(@Nullable List<OutpatientTime> data) {
        super(data);
    }

    @Override
    public void onClick(View v) {
        // With no check listener set, every click is ignored.
        if (checkListener != null && checkListener.canCheck()) {
            super.onClick(v);
        }
    }

    @Override
    protected void toggleSelection(OutpatientTime item) {
        // only a newly selected time is checked against the already selected ones
        if (selectedTimes.get(item.hashCode()) == null) {
            for (int i = 0; i < selectedTimes.size(); i ++) {
                OutpatientTime tmpItem = selectedTimes.get(selectedTimes.keyAt(i));
                LocalDateTime st = tmpItem.getStart();
                LocalDateTime en = tmpItem.getEnd();
                // A clash is the new time starting before a selected time ends and ending after
                // it starts. On a clash a toast is shown and the selection stays
                // unchanged.
                if (item.getStart().isBefore(en) && item.getEnd().isAfter(st)) {
                    showToast("不能选择有冲突的时间哦");
                    return;
                }
            }
        }
        super.toggleSelection(item);
    }

    public interface OnTimeCheckListener {
        boolean canCheck();
    }

    public void addListener(OnTimeCheckListener checkListener) {
        this.checkListener = checkListener;
    }
}
