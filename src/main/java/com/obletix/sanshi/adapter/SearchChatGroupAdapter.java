/*
 * Lists chat groups fed by a ChatGroupListRequest and lets the caller search them. bindGroup fills
 * the group name, icon and up to three labelled member names, hiding each label whose name is
 * empty. The row view carries the ChatGroup as a tag, and onClick passes it to the
 * ChatGroupClickListener set through setListener. search writes a keyword into the request and
 * then calls loadData.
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
import com.obletix.sanshi.adapter.recycle.BaseListAdapter;
import com.obletix.sanshi.bean.ChatGroup;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.ChatGroupListRequest;

import java.util.Locale;

public class SearchChatGroupAdapter extends BaseListAdapter implements View.OnClickListener {
    /**
     * Set through setListener; onClick skips the call while it is null.
     */
    private ChatGroupClickListener groupClickListener;

    public SearchChatGroupAdapter(Context context, ChatGroupListRequest request) {
        super(context, request);
    }

    @Override
    public void bindItem(BaseHolder holder, Object data, int position) {
        bindGroup((ChatGroupHolder) holder, (ChatGroup) data, position);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createGroupHolder(parent, viewType);
    }

    public ChatGroupHolder createGroupHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expand_group_child_item_layout, parent, false);
        ChatGroupHolder holder = new ChatGroupHolder(itemView);
        // Only the inner row view found by common_relative_layout_id takes clicks, not the
        // holder's root view.
        holder.rowView.setOnClickListener(this);
        return holder;
    }

    public void bindGroup(ChatGroupHolder holder, ChatGroup data, int position) {
        // Stores the group on the clickable row so onClick can read it back.
        holder.rowView.setTag(R.id.common_data, data);
        holder.nameView.setText(data.getName() == null ? "" : data.getName());
        // A null patient name leaves the text empty, and the next line hides the view for both
        // null and empty. For "Li", the view shows the patient label followed by "Li".
        holder.patientNameView.setText(data.getPatientName() == null ? "" : String.format(Locale.CHINA, "患者： %1$s", data.getPatientName()));
        holder.patientNameView.setVisibility(TextUtils.isEmpty(data.getPatientName()) ? View.GONE : View.VISIBLE);
        holder.dietitianNameView.setText(data.getDietitientName() == null ? "" : String.format(Locale.CHINA, "营养师： %1$s", data.getDietitientName()));
        holder.dietitianNameView.setVisibility(TextUtils.isEmpty(data.getDietitientName()) ? View.GONE : View.VISIBLE);
        holder.doctorNameView.setText(data.getDoctorName() == null ? "" : String.format(Locale.CHINA, "医师： %1$s", data.getDoctorName()));
        holder.doctorNameView.setVisibility(TextUtils.isEmpty(data.getDoctorName()) ? View.GONE : View.VISIBLE);
        // A missing icon shows place_holder.
        ImageLoader2.getInstance().display(data.getIcon(), R.drawable.place_holder, holder.avatarView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the row view is matched; clicks from any other view id are ignored.
            case R.id.common_relative_layout_id:
                ChatGroup chatGroup = (ChatGroup) v.getTag(R.id.common_data);
                if (chatGroup != null && groupClickListener != null)
                    groupClickListener.onChatGroupClick(chatGroup);
                break;
            default:
                break;
        }
    }

    /**
     * The cast holds only while the data source is the ChatGroupListRequest given to the
     * constructor. The keyword is set before loadData is called.
     */
    public void search(String keyword) {
        ((ChatGroupListRequest) getDataSource()).setSearch(keyword);
        loadData();
    }

    public void setListener(ChatGroupClickListener listener) {
        this.groupClickListener = listener;
    }

    static class ChatGroupHolder extends BaseHolder {
        View rowView;
        ImageView avatarView;
        TextView nameView;
        TextView patientNameView;
        TextView dietitianNameView;
        TextView doctorNameView;

        public ChatGroupHolder(View itemView) {
            super(itemView);
            this.rowView = itemView.findViewById(R.id.common_relative_layout_id);
            this.nameView = (TextView) itemView.findViewById(R.id.name);
            this.patientNameView = (TextView) itemView.findViewById(R.id.patient_name);
            this.dietitianNameView = (TextView) itemView.findViewById(R.id.dietitient_name);
            this.doctorNameView = (TextView) itemView.findViewById(R.id.doctor_name);
            this.avatarView = (ImageView) itemView.findViewById(R.id.avatar);
        }
    }

    /**
     * Receives the tapped group from onClick.
     */
    public interface ChatGroupClickListener {
        void onChatGroupClick(ChatGroup chatGroup);
    }
}
