/*
 * Shows a group's members as an avatar grid in a plain RecyclerView adapter, with two synthetic
 * GroupMember2 entries mixed into the same list: an add tile (id -1) and, for the group owner
 * only, an edit-mode toggle tile (id -2). resetMembers builds the list in the order members,
 * toggle, add. bindMember and onClick switch on the id to handle the two tiles separately from
 * real members. Toggling flips editMode and redraws, which shows a delete icon on every member
 * except the current user's own entry. getMembers strips both tiles, and every mutation redraws
 * the whole list.
 */
package com.obletix.sanshi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.GroupMember2;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    static class MemberHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameText;
        ImageView deleteView;

        public MemberHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameText = (TextView) itemView.findViewById(R.id.name);
            deleteView = ((ImageView) itemView.findViewById(R.id.common_delete));
        }
    }

    /**
     * Off at start and changed only by tapping the toggle tile; it affects nothing but delete-icon
     * visibility.
     */
    private boolean editMode = false;

    /**
     * Ids of the synthetic tiles; a real member carrying either id would be bound and clicked as
     * that tile.
     */
    public static final int TOGGLE_ID = -2;
    /**
     * One instance of each tile is created in the constructor and reused on every reset, so
     * getMembers can remove the same objects again.
     */
    private GroupMember2 toggleItem;
    public static final int ADD_ID = -1;
    private GroupMember2 addItem;

    private LayoutInflater inflater;
    private Context context;

    /**
     * Replaced by the constructor's list. resetMembers and the append, add and remove methods
     * change that list in place, so a caller holding the same list sees every change.
     */
    private List<GroupMember2> members = new ArrayList<>();

    public MemberActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        bindMember(((MemberHolder) itemHolder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The given list is used directly, not copied.
     */
    public GroupMemberAdapter(Context context, List<GroupMember2> members) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.members = members;
        addItem = new GroupMember2(ADD_ID, "", "");
        toggleItem = new GroupMember2(TOGGLE_ID, "", "");
    }

    /**
     * The whole item and the delete icon both click through this adapter; onClick tells them apart
     * by view id, handling item taps under the container_id case.
     */
    public MemberHolder createHolder(ViewGroup parent, int viewType) {
        MemberHolder holder = new MemberHolder(inflater.inflate(R.layout.layout_group_member_item, parent, false));
        holder.itemView.setOnClickListener(this);
        holder.deleteView.setOnClickListener(this);
        return holder;
    }

    /**
     * The item view is tagged for every position, but the delete icon is tagged only for real
     * members and stays hidden on tiles. Example: in edit mode, the entry whose id equals
     * getUserId keeps its delete icon hidden while all other members show theirs.
     */
    public void bindMember(MemberHolder holder, int position) {
        GroupMember2 member = members.get(position);
        holder.itemView.setTag(R.id.common_data, member);
        holder.nameText.setText(member.getName() == null ? "" : member.getName());
        switch (member.getId()) {
            case ADD_ID:
                holder.avatarView.setImageResource(R.drawable.ic_add_img);
                holder.deleteView.setVisibility(View.GONE);
                break;
            case TOGGLE_ID:
                holder.avatarView.setImageResource(R.drawable.ic_delete_member);
                holder.deleteView.setVisibility(View.GONE);
                break;
            default:
                ImageLoader2.getInstance().loadImage(member.getHeadUrl(), R.drawable.place_holder, holder.avatarView);
                holder.deleteView.setTag(R.id.common_data, member);
                holder.deleteView.setVisibility(
                        editMode && (member.getId() != AppManager.getInstance().getUserId())
                                ? View.VISIBLE : View.GONE
                );
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return members == null ? 0 : members.size();
    }

    @Override
    public void onClick(View v) {
        GroupMember2 member = (GroupMember2) v.getTag(R.id.common_data);
        if (member == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.common_delete:
                if (listener != null) {
                    listener.onMemberDelete(member);
                }
                break;
            case R.id.container_id:
                switch (member.getId()) {
                    case ADD_ID:
                        if (listener != null) {
                            listener.onAddMembers(getMembers());
                        }
                        break;
                    case TOGGLE_ID:
                        // The redraw happens before the listener runs, so delete icons have
                        // already appeared or vanished when onToggleEditMode is called.
                        editMode = !editMode;
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onToggleEditMode();
                        }
                        break;
                    default:
                        if (listener != null) {
                            listener.onMemberClick(member);
                        }
                        break;
                }
                break;
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    //reset to group data
    public void resetMembers(List<GroupMember2> groupMembers, int groupOwner) {
        // The adapter's list is emptied and redrawn before the new entries arrive. The tiles are
        // appended to the caller's groupMembers list itself, so that list gains one or two
        // entries. Example: an owner with 3 members ends with 5 items (3 members, toggle, add); a
        // non-owner ends with 4.
        members.clear();
        notifyDataSetChanged();
        if (AppManager.getInstance().getUserId() == groupOwner) {    //may editable
            groupMembers.add(toggleItem);
        }
        groupMembers.add(addItem);
        appendMembers(groupMembers);
    }

    /**
     * Appends after any tiles already present, so entries added after resetMembers appear behind
     * the add tile.
     */
    public void appendMembers(List<GroupMember2> members) {
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    /**
     * Appended at the end, after the tiles, like appendMembers.
     */
    public void addMember(GroupMember2 member) {
        this.members.add(member);
        notifyDataSetChanged();
    }

    public void removeMember(GroupMember2 member) {
        this.members.remove(member);
        notifyDataSetChanged();
    }

    /**
     * Works on a copy so the adapter's own list keeps its tiles; each List.remove drops the first
     * matching element.
     */
    public List<GroupMember2> getMembers() {
        List<GroupMember2> groupMembers = new ArrayList<>(members);
        groupMembers.remove(addItem);
        groupMembers.remove(toggleItem);
        return groupMembers;
    }

    public void setActionListener(MemberActionListener listener) {
        this.listener = listener;
    }

    public interface MemberActionListener {
        void onToggleEditMode();

        void onMemberDelete(GroupMember2 member);

        void onAddMembers(List<GroupMember2> currentMembers);

        void onMemberClick(GroupMember2 member);
    }
}
