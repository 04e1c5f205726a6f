/*
 * Shows referral records as rows fed by a ReferralRecordRequest through PageAdapter. bindRecord
 * turns the record's status and role type codes into display text and stores the record on the row
 * as a tag. A tap on a row reads that tag and passes the record to the inherited item listener.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.ReferralRecord;
import com.obletix.sanshi.request.ReferralRecordRequest;

public class ReferralRecordAdapter extends PageAdapter implements View.OnClickListener {

    public ReferralRecordAdapter(@NonNull Context context, ReferralRecordRequest request) {
        super(context, request);
    }

    @Override
    public void bindItem(BaseHolder holder, Object data, int position) {
        bindRecord((ReferralRecordHolder) holder, (ReferralRecord) data, position);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createRecordHolder(parent, viewType);
    }

    public ReferralRecordHolder createRecordHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_record_item_layout, parent, false);
        ReferralRecordHolder holder = new ReferralRecordHolder(itemView);
        // onClick matches this id to recognise a row tap.
        holder.itemView.setId(R.id.container_id);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * Stores the record on the row for onClick, then builds the title, appointment time and
     * appointment form lines.
     */
    public void bindRecord(ReferralRecordHolder holder, ReferralRecord data, int position) {
        holder.itemView.setTag(R.id.common_data, data);
        String title=null;
        // The status must not be null, since a switch on a String dereferences it. Each known code
        // gets its own title; any other code falls back to the same title as PRE_ARRANGE.
        switch (data.getStatus()){
            case "PRE_ARRANGE":
                title="新复诊安排，患者还没处理";
                break;
            case "NEW":
                title="新复诊安排，等待患者处理";
                break;
            case "PRE_SERVING":
                title="复诊待服务";
                break;
            case "PRE_FEEDBACK":
                title="复诊待反馈";
                break;
            case "DONE":
                title="复诊结束";
                break;
            default:
                title="新复诊安排，患者还没处理";
                break;
        }
        holder.titleView.setText(title);
        // A null confirm time shows the "not set" text after the label instead of a time.
        holder.timeView.setText("预约时间 : ".concat(data.getConfirmTime() == null ? "未设置" : data.getConfirmTime()));
        String type=null;
        // The role type must not be null, for the same reason as the status. DOCTOR and any
        // unknown code both give the doctor wording; only DIETICIAN gives the dietitian wording.
        switch (data.getRoleType()){
            case "DOCTOR":
                type="医师";
                break;
            case "DIETICIAN":
                type="营养师";
                break;
            default:
                type="医师";
                break;
        }
        holder.contentView.setText("预约形式 : ".concat(type).concat("安排复诊"));
    }

    @Override
    public void onClick(View v) {
        // Calls the listener only when the row has a record tag and a listener is set.
        switch (v.getId()) {
            case R.id.container_id:
                ReferralRecord post = (ReferralRecord) v.getTag(R.id.common_data);
                if (post != null && listener != null)
                    this.listener.onItemClick(post);
                break;
            default:
                break;
        }
    }

    static class ReferralRecordHolder extends BaseHolder {
        TextView titleView;
        TextView timeView;
        TextView contentView;

        public ReferralRecordHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.common_title_id);
            this.timeView = (TextView) itemView.findViewById(R.id.time_id);
            this.contentView = (TextView) itemView.findViewById(R.id.common_content_id);
        }

    }
}
