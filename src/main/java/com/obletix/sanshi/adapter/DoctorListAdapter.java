/*
 * Shows a searchable list of doctors with a toggle on each row and keeps the chosen doctors in a
 * SparseArray keyed by doctor id. A tap on a toggle flips that doctor's membership and refreshes
 * the whole list, so every row redraws its check icon from the set, then tells the
 * OnDoctorSelectedListener. loadDoctors sets the search text on the request and reloads. Nothing
 * in this class clears the selection, so it is kept across searches.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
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
import com.obletix.sanshi.request.DoctorListRequest;

public class DoctorListAdapter extends BaseListAdapter implements View.OnClickListener {
    protected OnDoctorSelectedListener listener3;
    /**
     * Keyed by getId, so two doctors with the same id count as a single selection.
     */
    private SparseArray<BaseDoctor> selectedDoctors = new SparseArray<>();


    /**
     * The same request handed to the base constructor, kept with its concrete type so setSearch
     * can be called.
     */
    private DoctorListRequest presenter;

    public interface OnDoctorSelectedListener {
        void onDoctorSelected(BaseDoctor doctor);
    }

    @Override
    public void bindItem(BaseHolder holder, Object object, int position) {
        bindHolder((Holder) holder, (BaseDoctor) object, position);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DoctorListAdapter(Context context, final DoctorListRequest presenterList) {
        super(context, presenterList);
        this.presenter = presenterList;
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctor_info_item_layout4, parent, false)
        );
        holder.selectView.setOnClickListener(this);
        return holder;
    }



    public void bindHolder(Holder holder, BaseDoctor drBaseWeb, int position) {
        holder.selectView.setTag(R.id.common_data, drBaseWeb);
        // The selected state comes from the set on every bind, not from the view, so a recycled
        // row never shows another doctor's check.
        holder.selectView.setSelected(selectedDoctors.get(drBaseWeb.getId()) != null);
        holder.selectView.setCompoundDrawablesWithIntrinsicBounds(holder.selectView.isSelected() ?
                R.drawable.selected_blue_ic : R.drawable.selected_white_ic2, 0, 0, 0);

        ImageLoader2.getInstance().displayImage(drBaseWeb.getAvatar(), R.drawable.place_holder, holder.avatarView);
        holder.nameView.setText(drBaseWeb.getName() == null ? "" : drBaseWeb.getName());

        // A null or empty title collapses the title view with GONE so it takes no space.
        if (!TextUtils.isEmpty(drBaseWeb.getTitle())) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(drBaseWeb.getTitle() == null ? "" : drBaseWeb.getTitle());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        holder.hospitalView.setText(drBaseWeb.getHospital() == null ? "" : drBaseWeb.getHospital());

    }


    public static class Holder extends BaseHolder {
        TextView selectView,
                nameView, hospitalView, titleView;
        ImageView avatarView;
        public TextView cooperateView;

        public Holder(View itemView) {
            super(itemView);
            selectView = (TextView) itemView.findViewById(R.id.common_selected);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            titleView = (TextView) itemView.findViewById(R.id.common_title_id);
            hospitalView = (TextView) itemView.findViewById(R.id.hospital);
            cooperateView = (TextView) itemView.findViewById(R.id.tv_cooperate);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_selected:
                BaseDoctor item = (BaseDoctor) v.getTag(R.id.common_data);
                if (item != null) {
                    // The set is toggled before the callback, so the list refresh is already
                    // requested when the listener is told.
                    toggleSelection(item, selectedDoctors);
                    if (listener3 != null) {
                        listener3.onDoctorSelected(item);
                    }
                }
                break;
        }
    }

    public void loadDoctors(String type) {
        presenter.setSearch(type);
        loadData();
    }

    /**
     * Protected and given the map as a parameter, so a subclass can toggle against a set of its
     * own; for example, a doctor with id 7 already stored is deleted, otherwise it is put under
     * key 7.
     */
    protected void toggleSelection(BaseDoctor item, SparseArray<BaseDoctor> selections) {
        if (selections.get(item.getId()) != null) {
            selections.delete(item.getId());
        } else {
            selections.put(item.getId(), item);
        }
        notifyDataSetChanged();
    }

    public void addListener(OnDoctorSelectedListener listener) {
        this.listener3 = listener;
    }

}
