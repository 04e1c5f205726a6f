/*
 * Binds appointment beans from a paged request into list rows that show the service time, an
 * avatar, the appointer's name and a coloured type label. createItemHolder inflates a row and
 * caches its views in AppointmentItemHolder. bindItem casts the generic data and forwards it to
 * bindAppointment, which sets the texts and then lets applyType colour the row. Each bound row
 * carries its bean as the view tag, and onClick reads that tag back to hand the bean to the
 * inherited listener.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.PageAdapter;
import com.obletix.sanshi.bean.AppointmentTodayBean;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.TodayAppointmentStatisticsRequest;

import java.util.Locale;

public class AppointmentItemAdapter extends PageAdapter implements View.OnClickListener {
    public AppointmentItemAdapter(@android.support.annotation.NonNull Context context, TodayAppointmentStatisticsRequest request) {
        super(context, request);
    }

    @Override
    public AppointmentItemHolder createItemHolder(ViewGroup parent, int type) {
        return new AppointmentItemHolder(LayoutInflater.from(getContext()).
                inflate(R.layout.layout_appointment_list_item, parent, false));
    }

    /**
     * The placeholder time is written into the bean itself when none is set, so the later read in
     * applyType's CLINIC branch sees the same text; the bean stays changed after binding.
     */
    public void bindAppointment(AppointmentItemHolder holder, AppointmentTodayBean bean, int position) {
        if (TextUtils.isEmpty(bean.getTreatmentTime())) {
            bean.setTreatmentTime("未设置");
        }
        holder.dateView.setText(String.format(Locale.CHINA, "服务时间: %s", bean.getTreatmentTime()));
        // Must run after the date text is set: for CLINIC it replaces that text with its own
        // clinic-time label, and calling it earlier would let the line above overwrite that label.
        holder.applyType(bean);
        ImageLoader2.getInstance().loadImage(bean.getAppointerHeadUrl(), R.drawable.rc_ext_realtime_default_avatar,
                holder.avatarView);
        holder.nameView.setText(String.format(Locale.CHINA, "预约人: %s", bean.getAppointerName()));

        // The bean is stored as the row's tag and reset on each bind, so a recycled row reports
        // the item it shows now rather than the one it was created for.
        holder.itemView.setTag(bean);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void bindItem(BaseHolder holder, Object data, int position) {
        bindAppointment((AppointmentItemHolder) holder, (AppointmentTodayBean) data, position);
    }

    @Override
    public void onClick(View v) {
        // Reads back the bean stored by bindAppointment; the listener field comes from
        // PageAdapter.
        listener.onItemClick((AppointmentTodayBean) v.getTag());
    }

    /**
     * Caches the row's four views once per inflated row so each bind avoids repeated findViewById
     * lookups.
     */
    static class AppointmentItemHolder extends BaseHolder {
        private TextView dateView;
        private ImageView avatarView;
        private TextView nameView;
        private TextView typeView;

        public AppointmentItemHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            typeView = (TextView) itemView.findViewById(R.id.common_type);
        }

        /**
         * Colours the date and type views and sets the type label from the bean's type. getType()
         * must not be null. trim() lets padded values match. An unmatched type clears the colours
         * and the label.
         */
        public void applyType(AppointmentTodayBean bean) {
            switch (bean.getType().trim()) {
                case "VOICE":
                    dateView.setBackgroundColor(0xFFFFCA00);
                    typeView.setBackgroundColor(0xFFFFCA00);
                    typeView.setText("语音预约");
                    break;
                case "VIDEO":
                    dateView.setBackgroundColor(0xFFF05E4B);
                    typeView.setBackgroundColor(0xFFF05E4B);
                    typeView.setText("视频预约");
                    break;
                case "VISIT":
                    dateView.setBackgroundColor(0xFF31916A);
                    typeView.setBackgroundColor(0xFF31916A);
                    typeView.setText("拜访预约");
                    break;
                case "CLINIC":
                    dateView.setBackgroundColor(0xFF00D1A4);
                    typeView.setBackgroundColor(0xFF00D1A4);
                    typeView.setText("门诊预约");
                    dateView.setText(String.format(Locale.CHINA, "门诊时间: %s", bean.getTreatmentTime()));
                    break;
                default:
                    dateView.setBackgroundColor(0x00000000);
                    typeView.setBackgroundColor(0x00000000);
                    typeView.setText("");
                    break;
            }
        }
    }
}
