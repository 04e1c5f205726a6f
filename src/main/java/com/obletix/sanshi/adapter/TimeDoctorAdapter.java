/*
 * Lists doctors on top of BaseListAdapter with a DoctorFriendsRequest, each row showing avatar,
 * name, title and hospital with a forward button. Binding stores the doctor as the forward view's
 * tag. The adapter, registered as that view's click listener, reads the doctor back and hands it
 * to the inherited listener's onItemClick.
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
import com.obletix.sanshi.bean.BaseDoctor;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.DoctorFriendsRequest;

public class TimeDoctorAdapter extends BaseListAdapter implements View.OnClickListener {

    public TimeDoctorAdapter(Context context, DoctorFriendsRequest request) {
        super(context, request);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createDoctorHolder(parent, viewType);
    }

    @Override
    public void bindItem(BaseHolder itemHolder, Object data, int position) {
        bindDoctor((DoctorHolder) itemHolder, (BaseDoctor) data, position);
    }

    public DoctorHolder createDoctorHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_doctor_item_layout, parent, false);
        DoctorHolder holder = new DoctorHolder(view);
        // Every holder shares this adapter as its click listener, so the clicked doctor must come
        // from the view tag.
        holder.forwardView.setOnClickListener(this);
        return holder;
    }

    public void bindDoctor(DoctorHolder holder, BaseDoctor item, int position) {
        // Set on every bind so a recycled forward view reports the doctor now shown in its row.
        holder.forwardView.setTag(R.id.common_data, item);
        ImageLoader2.getInstance().displayImage(item.getAvatar(), R.drawable.place_holder, holder.avatarView);
        // Each text falls back to an empty string when the doctor field is null.
        holder.nameView.setText(item.getName() == null ? "" : item.getName());
        holder.titleView.setText(item.getTitle() == null ? "" : item.getTitle());
        holder.hospitalView.setText(item.getHospital() == null ? "" : item.getHospital());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_forward:
                // An untagged view yields null and the click is ignored, as is any click while no
                // listener is set.
                BaseDoctor doctor = (BaseDoctor) v.getTag(R.id.common_data);
                if (doctor != null && listener != null) {
                    listener.onItemClick(doctor);
                }
                break;
        }
    }

    /**
     * The views are looked up once per holder, so binding only sets values.
     */
    static class DoctorHolder extends BaseHolder {

        ImageView avatarView;
        TextView nameView;
        TextView titleView;
        TextView hospitalView;
        TextView forwardView;

        public DoctorHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            titleView = (TextView) itemView.findViewById(R.id.common_title_id);
            hospitalView = (TextView) itemView.findViewById(R.id.hospital);
            forwardView = (TextView) itemView.findViewById(R.id.common_forward);
        }
    }
}
