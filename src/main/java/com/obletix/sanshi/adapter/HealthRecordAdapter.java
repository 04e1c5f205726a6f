/*
 * Shows monthly health-record rows from a MonthRecordingRequest, each listing a date, intake,
 * total energy, sports consumption and basal metabolism. The base list adapter hands each record
 * to bindItem, which tags the row with that record. A tap comes back to onClick, which reads the
 * tag and forwards the record to the registered OnRecordClickListener. filterRecords passes a
 * month string to the base adapter's data source.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.BaseListAdapter;
import com.obletix.sanshi.bean.MonthRecordingData;
import com.obletix.sanshi.request.MonthRecordingRequest;

/**
 * 管理健康检测的数据
 */

public class HealthRecordAdapter extends BaseListAdapter<MonthRecordingData, MonthRecordingRequest, HealthRecordAdapter.ViewHolder>
        implements View.OnClickListener {
    /**
     * Null until setRecordListener is called; onClick checks it before every use.
     */
    private OnRecordClickListener recordListener;
    private MonthRecordingRequest provider;

    public HealthRecordAdapter(Context context, MonthRecordingRequest provider) {
        super(context, provider);
        this.provider = provider;
    }

    @Override
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_health_record_item, parent, false));
        // The fixed id is what lets onClick recognise a row click through its switch on the view
        // id.
        viewHolder.itemView.setId(R.id.item_view_id);
        // One listener instance serves all rows. The tapped record is recovered from the tag set
        // in bindItem.
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void bindItem(ViewHolder holder, MonthRecordingData record, int position) {
        // The tag is rewritten on every bind, so a recycled row always reports the record it
        // currently shows.
        holder.itemView.setTag(R.id.health_data, record);
        holder.dateView.setText(record.getGetdate());
        holder.intakeView.setText(record.getPoorHeat());
        holder.amountView.setText(record.getSumEnergy());
        holder.consumptionView.setText(record.getSumSportsConsume());
        holder.calorieView.setText(record.getBasalMetabolism());
    }

    public class ViewHolder extends BaseHolder {

        TextView dateView, intakeView, amountView, consumptionView, calorieView;

        public ViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.date_record);
            intakeView = (TextView) itemView.findViewById(R.id.tv_patient_intakes);
            amountView = (TextView) itemView.findViewById(R.id.tv_patient_totalamount);
            consumptionView = (TextView) itemView.findViewById(R.id.tv_patient_totalconsumption);
            calorieView = (TextView) itemView.findViewById(R.id.tv_patient_calorie);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_view_id:
                MonthRecordingData data = (MonthRecordingData) v.getTag(R.id.health_data);
                // A click is dropped when no listener is registered or when the row has not been
                // bound yet.
                if (data != null && recordListener != null) {
                    recordListener.onRecordClick(data);
                }
                break;
        }
    }

    public void setRecordListener(OnRecordClickListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * Only forwards monthStr to the data source; this method itself neither clears the rows nor
     * notifies the adapter.
     */
    public void filterRecords(String monthStr) {
        getDataSource().setMonth(monthStr);
    }

    public interface OnRecordClickListener {
        void onRecordClick(MonthRecordingData data);
    }
}
