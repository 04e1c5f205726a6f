/*
 * Lists doctors from a DoctorListBean as RecyclerView rows showing avatar, name, occupation and
 * organization. The list is taken from the bean once in the constructor and never replaced, so new
 * data needs a new adapter. Each row view carries its doctor as a tag and this adapter as its
 * click listener, and onClick hands that doctor to the listener set through setItemClickListener.
 */
package com.obletix.sanshi.concrete.workbench.doctor_manage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseHolder;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.DoctorListBean;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class DoctorListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<DoctorListBean.DoctorFriendsBean> doctors;
    private BaseRecycleAdapter.DataChangeListener<DoctorListBean.DoctorFriendsBean> itemClickListener;
    private Context context;

    public DoctorListAdapter(@NonNull Context context, DoctorListBean bean) {
        if (bean != null) {
            this.doctors = bean.getDoctorFriends();
        }
        // A null bean or a bean with no doctor list both give an empty list, so getItemCount and
        // bindItemHolder never see null.
        if (doctors == null) {
            doctors = new ArrayList<>(0);
        }
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.doctor_info_item_layout3, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder(((ItemHolder) holder), position);
    }

    public void bindItemHolder(ItemHolder holder, int position) {
        DoctorListBean.DoctorFriendsBean doctor = doctors.get(position);
        ImageLoader2.getInstance().loadImage(doctor.getHeadUrl(), holder.avatarView);
        holder.nameView.setText(doctor.getName());
        holder.occupationView.setText(doctor.getOccupation());
        holder.hospitalView.setText(doctor.getSubsidiaryorgan());
        // The fixed id is what onClick checks, and the tag is what it casts back to a doctor, so
        // both must be set on every bound row.
        holder.itemView.setId(R.id.common_layout);
        holder.itemView.setTag(doctors.get(position));
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return doctors.size();
    }

    public void setItemClickListener(BaseRecycleAdapter.DataChangeListener<DoctorListBean.DoctorFriendsBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only views bound by bindItemHolder carry this id; a click with no listener set is
        // ignored.
        if (v.getId() == R.id.common_layout) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick((DoctorListBean.DoctorFriendsBean) v.getTag());
            }
        }
    }

    /**
     * Caches the four child views found once in the constructor, so binding does not search the
     * row each time.
     */
    static class ItemHolder extends BaseHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView occupationView;
        private TextView hospitalView;

        public ItemHolder(View v) {
            super(v);
            avatarView = (ImageView) v.findViewById(R.id.avatar);
            nameView = (TextView) v.findViewById(R.id.name);
            occupationView = (TextView) v.findViewById(R.id.common_title_id);
            hospitalView = (TextView) v.findViewById(R.id.hospital);
        }
    }
}
