/*
 * Shows team members grouped under expandable headers and lets the user toggle each member in or
 * out of a selection map keyed by member id. The map comes from the constructor and is changed in
 * place, so the caller sees every toggle without asking. The parent adapter calls the create and
 * bind hooks, which cast to the concrete holder and bean types and hand off to the newXxx and
 * bindXxx methods. A parse result arriving through onParseSuccess goes to setData, which also
 * expands every group. A click on a row's checkbox flips that member's entry, redraws the list and
 * notifies any registered SelectionListener.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.ExpandableBean;
import com.obletix.sanshi.bean.TeamMember;
import com.obletix.sanshi.bean.TeamMemberGroup;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.GroupMemberListRequest;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberAdapter extends ExpandableParserAdapter implements View.OnClickListener {

    /**
     * Shared with the caller and keyed by member id; a non-null entry means the member is
     * selected.
     */
    private SparseArray<TeamMember> selectedMembers;
    private SelectionListener listener;

    static class ChildHolder {
        View checkBox;
        ImageView avatar;
        TextView name;
    }

    static class GroupHolder {
        TextView name;
    }

    @Override
    protected Object createChildHolder(View view) {
        return newChildHolder(view);
    }

    @Override
    protected Object createGroupHolder(View view) {
        return newGroupHolder(view);
    }

    @Override
    protected void bindChildView(Object holder, int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent, Object child) {
        bindChildItem((ChildHolder) holder, groupPosition, childPosition, isLastChild, convertView, parent, (TeamMember) child);
    }

    @Override
    protected void bindGroupView(Object holder, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent, ExpandableBean group) {
        bindGroupItem((GroupHolder) holder, groupPosition, isExpanded, convertView, parent, (TeamMemberGroup) group);
    }

    /**
     * Treats the parsed result as the list of groups, replacing the data and expanding every group
     * through setData.
     */
    @Override
    public void onParseSuccess(Object success) {
        setData((List) success);
    }

    public SelectMemberAdapter(SparseArray<TeamMember> selectionMap,GroupMemberListRequest params, ExpandableListView parentView) {
        super(params, parentView);
        selectedMembers = selectionMap;
    }

    @Override
    protected View createChildView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.select_member_item_layout, null);
    }

    @Override
    protected View createGroupView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.group_item_layout, null);
    }

    protected GroupHolder newGroupHolder(View view) {
        GroupHolder holder = new GroupHolder();
        holder.name = (TextView) view.findViewById(R.id.name);
        return holder;
    }

    protected ChildHolder newChildHolder(View view) {
        ChildHolder holder = new ChildHolder();
        holder.checkBox = view.findViewById(R.id.common_selected);
        // One listener, this adapter, serves every checkbox; the member to toggle is read from the
        // view's tag set in bindChildItem, not from a list position.
        holder.checkBox.setOnClickListener(this);
        holder.avatar = (ImageView) view.findViewById(R.id.avatar);
        holder.name = (TextView) view.findViewById(R.id.name);
        return holder;
    }

    protected void bindGroupItem(GroupHolder holder, int groupPosition, boolean isExpanded, View convertView, ViewGroup parent, TeamMemberGroup group) {
        holder.name.setText(group.getName() == null ? "" : group.getName());
        holder.name.setSelected(group.isSelected());
    }

    protected void bindChildItem(ChildHolder holder, int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent, TeamMember member) {
        // The checked state is read from the map rather than kept in the recycled view, so a
        // reused row shows the right state for the member it now holds.
        holder.checkBox.setSelected(selectedMembers.get(member.getId()) != null);
        // Re-tagging on every bind keeps the tag in step with the member this recycled row
        // currently shows.
        holder.checkBox.setTag(R.id.common_data, member);

        ImageLoader2.getInstance().displayImage(member.getAvatar(), R.drawable.place_holder, holder.avatar);
        holder.name.setText(member.getName() == null ? "" : member.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_selected:
                TeamMember member = (TeamMember) v.getTag(R.id.common_data);
                if (member != null) {
                    // Toggle by id: a member with id 42 already in the map is removed; otherwise
                    // the member is added under 42.
                    if (selectedMembers.get(member.getId()) != null) {
                        selectedMembers.delete(member.getId());
                    } else {
                        selectedMembers.put(member.getId(), member);
                    }
                    // Redraws so that every visible row refreshes its checkbox from the map.
                    notifyDataSetChanged();
                    if (listener != null) {
                        // The listener receives the shared map itself, so it sees the same object
                        // the adapter keeps changing.
                        listener.onSelectionChanged(selectedMembers);
                    }
                }
                break;
        }
    }

    @Override
    public void setData(List data) {
        super.setData(data);
        int count = data.size();
        // Each group index from 0 to count - 1 is expanded, so all members are visible without
        // tapping headers.
        for (int i = 0; i < count; i++) {
            getListView().expandGroup(i);
        }
    }

    public ArrayList<TeamMember> getSelectedMembers() {
        int count = selectedMembers.size();
        // Builds a fresh list in ascending id order, the order SparseArray keeps its keys; adding
        // to or removing from this list does not change the selection.
        ArrayList<TeamMember> members = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            members.add(selectedMembers.get(selectedMembers.keyAt(i)));
        }
        return members;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelectionChanged(SparseArray<TeamMember> members);
    }
}
