/*
 * Shows patients in a list row by row. PatientListRequest2 and an optional header view are handed
 * to BaseListAdapter, createItemHolder makes this adapter the click handler of every row, and
 * bindItem fills avatar, name, stage, remark, gender icon, age and time. Each row carries its
 * Patient as a tag, and onClick forwards the tapped patient to the single PatientSelectListener
 * set through setListener.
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
import com.obletix.sanshi.request.PatientListRequest2;
import com.obletix.sanshi.util.AppHelper;

import java.util.Locale;

public class NewPatientAdapter extends BaseListAdapter<Patient, PatientListRequest2, NewPatientAdapter.PatientHolder>
        implements View.OnClickListener{


    public NewPatientAdapter(Context context, PatientListRequest2 listRequest) {
        super(context, listRequest);
    }

    /**
     * Same as the two-argument constructor, but also passes a header view to BaseListAdapter.
     */
    public NewPatientAdapter(Context context, PatientListRequest2 listRequest, View headerView) {
        super(context, listRequest, headerView);
    }

    @Override
    public PatientHolder createItemHolder(ViewGroup parent, int type) {
        // Inflates with the parent's context rather than a stored one, so this adapter keeps no
        // context of its own.
        PatientHolder holder = new PatientHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.patient_item_layout, parent, false));
        holder.itemView.setOnClickListener(this);
        // The id must match the case in onClick, or taps on the row are ignored.
        holder.itemView.setId(R.id.item_view_id);
        return holder;
    }

    @Override
    public void bindItem(PatientHolder holder, Patient model, int position) {
        // The tag lets the shared onClick find which patient a recycled row shows.
        holder.itemView.setTag(R.id.common_data, model);

        // Falls back to the default avatar drawable as the placeholder for the head icon.
        ImageLoader2.getInstance().displayImage(model.getHeadIcon(), R.drawable.rc_ext_realtime_default_avatar, holder.avatarView);

        // A null name, remark or time is shown as an empty string.
        holder.nameView.setText(model.getName() == null ? "" : model.getName());
        // AppHelper.getStageName turns the period code into the stage text.
        holder.periodView.setText(AppHelper.getStageName(model.getPeriodCode()));
        holder.remarkView.setText(model.getRemark() == null ? "" : model.getRemark());
        // Gender 1 gets the male icon; every other value, including 0, gets the female icon,
        // placed on the left of the text.
        holder.genderView.setCompoundDrawablesWithIntrinsicBounds(
                model.getGender() == 1 ? R.drawable.ic_male : R.drawable.ic_female, 0, 0, 0);
        // Prints the age followed by a fixed suffix, for example 30 becomes "30岁".
        holder.ageView.setText(String.format(Locale.CHINA, "%1$d岁", model.getAge()));
        holder.timeView.setText(model.getTime() == null ? "" : model.getTime());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_view_id:
                Patient patient = null;
                // The instanceof check covers an untagged view or a tag of another type; in both
                // cases patient stays null and no callback is made.
                if (v.getTag(R.id.common_data) instanceof Patient) {
                    patient = (Patient) v.getTag(R.id.common_data);
                }

                if (patient != null && listener6 != null) {
                    listener6.onPatientSelected(patient);
                }
                break;
        }
    }

    /**
     * Only one listener is kept; each setListener call replaces the previous one, and null stops
     * callbacks.
     */
    private PatientSelectListener listener6;

    public void setListener(PatientSelectListener listener6) {
        this.listener6 = listener6;
    }

    static class PatientHolder extends BaseHolder{

        ImageView avatarView;
        TextView nameView;
        TextView remarkView;
        TextView ageView;
        TextView genderView;
        TextView periodView;
        TextView timeView;


        public PatientHolder(View itemView) {
            super(itemView);

            avatarView = (ImageView)itemView.findViewById(R.id.avatar);     //头像
            remarkView = (TextView)itemView.findViewById(R.id.common_remark);   //备注
            periodView = (TextView)itemView.findViewById(R.id.common_period); //时期
            nameView = (TextView)itemView.findViewById(R.id.name);//姓名
            genderView = (TextView)itemView.findViewById(R.id.common_gender);//性别
            ageView = (TextView)itemView.findViewById(R.id.common_age);   //年龄
            timeView = (TextView)itemView.findViewById(R.id.time_id);
        }
    }

    /**
     * Callback that receives the patient whose row was tapped.
     */
    public interface PatientSelectListener{
        void onPatientSelected(Patient patient);
    }
}
