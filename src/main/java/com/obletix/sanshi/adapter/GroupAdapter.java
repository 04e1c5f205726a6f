/*
 * Lists PatientGroup rows, loaded by a PatientGroupListRequest through the BaseListAdapter base,
 * each with a name and with edit and delete buttons. The buttons get this adapter as their click
 * listener when the holder is created and the group as a tag at bind time, so onClick works from
 * the tagged object. Edit is only reported to the EditListener. Delete removes the row locally
 * with an animated removal before the DeleteListener is told, so that listener sees a list that no
 * longer contains the group.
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
import com.obletix.sanshi.bean.PatientGroup;
import com.obletix.sanshi.request.PatientGroupListRequest;

public class GroupAdapter extends BaseListAdapter implements View.OnClickListener {

    static class GroupHolder extends BaseHolder {
        TextView nameText;
        TextView editButton;
        TextView deleteButton;

        public GroupHolder(View itemView) {
            super(itemView);
            nameText = ((TextView) itemView.findViewById(R.id.name));
            editButton = ((TextView) itemView.findViewById(R.id.common_edit));
            deleteButton = ((TextView) itemView.findViewById(R.id.common_delete));
        }
    }

    @Override
    public void bindItem(BaseHolder itemHolder, Object o, int position) {
        bindGroup(((GroupHolder) itemHolder), (PatientGroup) o, position);
    }

    @Override
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public GroupAdapter(Context context, PatientGroupListRequest request) {
        super(context, request);
    }


    /**
     * Only the two buttons get a click listener; the name text does not respond to taps.
     */
    public GroupHolder createHolder(ViewGroup parent, int viewType) {
        GroupHolder holder = new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_item_layout2, parent, false));
        holder.editButton.setOnClickListener(this);
        holder.deleteButton.setOnClickListener(this);
        return holder;
    }

    /**
     * A null name is shown as empty text, so a recycled row does not keep the previous group's
     * name.
     */
    public void bindGroup(GroupHolder holder, PatientGroup patientGroup, int position) {
        holder.nameText.setText(patientGroup.getName() == null ? "" : patientGroup.getName());
        holder.editButton.setTag(R.id.common_data, patientGroup);
        holder.deleteButton.setTag(R.id.common_data, patientGroup);
        holder.deleteButton.setTag(R.id.common_position, position);
    }

    @Override
    public void onClick(View v) {
        PatientGroup group = (PatientGroup) v.getTag(R.id.common_data);
        if (group == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.common_edit:
                if (editListener != null) {
                    editListener.onGroupEdit(group);
                }
                break;
            case R.id.common_delete:
                // The position is looked up in the list at click time, since earlier deletions
                // shift later rows. A group that is no longer in the list gives -1 and the click
                // is ignored.
                int position = getItems().indexOf(group);
                if (position < 0) {
                    break;
                }
                // The group is removed by object, then its current position in the list drives the
                // removal animation. The delete listener runs after the row is already gone.
                getItems().remove(group);
                notifyItemRemoved(position);
                if (deleteListener != null) {
                    deleteListener.onGroupDelete(group);
                }
                break;
        }
    }

    /**
     * Both listeners are optional; a null listener only skips the notification, and a delete still
     * removes the row.
     */
    private EditListener editListener;

    private DeleteListener deleteListener;

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface EditListener {
        void onGroupEdit(PatientGroup group);
    }

    public interface DeleteListener {
        void onGroupDelete(PatientGroup group);
    }
}
