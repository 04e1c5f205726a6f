/*
 * Shows a patient list on top of BaseListAdapter with a PatientListRequest, binding each patient's
 * avatar, name, stage, remark, gender, age and time into a row. The adapter is the click listener
 * of every row's forward view. Binding stores the row's patient as that view's tag, and a click
 * reads it back and passes it to the single ForwardListener, if one is set.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.BaseListAdapter;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.PatientListRequest;
import com.obletix.sanshi.util.AppHelper;

import java.util.Locale;

/**
 * P lets callers pass any PatientListRequest subtype to the base adapter, but each item is cast to
 * Patient, so the request must yield Patient objects.
 */
public class SummaryAdapter<P extends PatientListRequest> extends BaseListAdapter implements View.OnClickListener {

    private ForwardListener forwardListener;

    public SummaryAdapter(Context context, P request) {
        super(context, request);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createPatientHolder(parent, viewType);
    }

    /**
     * The adapter is the one listener for every holder, so onClick must recover the row's patient
     * from the view tag rather than from holder fields.
     */
    public PatientHolder createPatientHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_daily_item_layout, parent, false);
        PatientHolder holder = new PatientHolder(itemView);
        holder.forwardView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void bindItem(BaseHolder itemHolder, Object data, int position) {
        bindPatient((PatientHolder) itemHolder, (Patient) data, position);
    }

    public void bindPatient(PatientHolder holder, Patient item, int position) {
        // Rebinding replaces the tag, so a recycled view always reports the patient it currently
        // shows.
        holder.forwardView.setTag(R.id.common_data, item);
        // bind data

        ImageLoader2.getInstance().displayImage(item.getHeadIcon(), R.drawable.rc_ext_realtime_default_avatar, holder.avatarView);
        holder.nameView.setText((item.getName() == null) ? "" : item.getName());
        holder.periodView.setText(AppHelper.getStageName(item.getPeriodCode()));
        holder.remarkView.setText((item.getRemark() == null) ? "" : item.getRemark());
        // Gender code 1 picks the male icon, and any other value shows the female icon, drawn to
        // the left of the text.
        holder.genderView.setCompoundDrawablesWithIntrinsicBounds((item.getGender() == 1) ? R.drawable.ic_male : R.drawable.ic_female, 0, 0, 0);
        // The age integer gets a 岁 suffix, so an age of 35 displays as 35岁.
        holder.ageView.setText(String.format(Locale.CHINA, "%1$d岁", item.getAge()));
        holder.timeView.setText((item.getTime() == null) ? "" : item.getTime());
    }

    @Override
    public void onClick(View v) {
        // Views without a patient tag are ignored, so a click before any bind does nothing.
        Patient patient = (Patient) v.getTag(R.id.common_data);
        if (patient == null) {
            return;
        }

        // Only the forward view id is handled, and clicks from any other id have no effect.
        switch (v.getId()) {
            case R.id.common_forward:
                if (forwardListener != null) {
                    forwardListener.onForward(patient);
                }
                break;
        }
    }

    /**
     * A later call replaces the listener, and with null set, forward clicks are dropped.
     */
    public void setOnForwardListener(ForwardListener forwardListener) {
        this.forwardListener = forwardListener;
    }

    public interface ForwardListener {
        void onForward(Patient patient);
    }

    static class PatientHolder extends BaseHolder {

        ImageView avatarView;
        TextView remarkView;
        TextView periodView;
        TextView nameView;
        TextView genderView;
        TextView ageView;
        TextView timeView;
        TextView forwardView;

        public PatientHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            remarkView = (TextView) itemView.findViewById(R.id.common_remark);
            periodView = (TextView) itemView.findViewById(R.id.common_period);
            nameView = (TextView) itemView.findViewById(R.id.name);
            genderView = (TextView) itemView.findViewById(R.id.common_gender);
            ageView = (TextView) itemView.findViewById(R.id.common_age);
            timeView = (TextView) itemView.findViewById(R.id.time_id);
            forwardView = (TextView) itemView.findViewById(R.id.common_forward);
        }
    }
}
