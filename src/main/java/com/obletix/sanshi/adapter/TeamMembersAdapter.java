/*
 * Shows a team's members as avatars followed by one add entry, a placeholder member with id -1
 * that is appended to each list the adapter receives. Binding puts the member in both the avatar
 * and the delete view tags, and clicks read it back. Tapping an avatar whose id is zero or less
 * reports the current members, without the placeholder, to the change listener. Tapping the delete
 * view removes that member and notifies the delete listener.
 */
package com.obletix.sanshi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.TeamMember;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class TeamMembersAdapter extends BaseRecycleAdapter implements View.OnClickListener {

    /**
     * bindMember shows the delete view only for ids greater than this value, so real members are
     * expected to have ids above -1.
     */
    public static final int PLACEHOLDER_ID = -1;
    /**
     * The same instance is appended and later removed, so removal always finds it by identity.
     */
    private TeamMember placeholderMember = new TeamMember(PLACEHOLDER_ID);

    private MembersChangeListener membersChangeListener;
    private DeleteListener deleteListener;

    public TeamMembersAdapter() {
        this(new ArrayList<TeamMember>(1));
    }

    public TeamMembersAdapter(List<TeamMember> typeItems) {
        super(typeItems);
        // The given list is changed in place, with the placeholder added after any members it
        // already holds.
        typeItems.add(placeholderMember);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder itemHolder, int position, Object data) {
        bindMember((MemberHolder) itemHolder, position, (TeamMember) data);
    }

    public MemberHolder createMemberHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_member_item_layout, parent, false);
        MemberHolder holder = new MemberHolder(itemView);
        holder.avatarView.setOnClickListener(this);
        holder.deleteView.setOnClickListener(this);
        return holder;
    }

    public void bindMember(MemberHolder holder, int position, TeamMember item) {
        if (item.getId() == PLACEHOLDER_ID) {
            holder.avatarView.setImageResource(R.drawable.plus_ic);
        } else {
            ImageLoader2.getInstance().displayImage(item.getAvatar(), R.drawable.place_holder, holder.avatarView);
        }
        holder.avatarView.setTag(R.id.common_data, item);
        holder.deleteView.setTag(R.id.common_data, item);
        // For the placeholder the delete view is INVISIBLE rather than GONE, so it still takes up
        // its space in the layout.
        holder.deleteView.setVisibility(item.getId() > PLACEHOLDER_ID ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        TeamMember teamMember = (TeamMember) v.getTag(R.id.common_data);
        if (teamMember == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.common_image_view:
                // Any id of zero or below passes this test, the placeholder included. The copy
                // drops the placeholder so the listener receives only members.
                if (teamMember.getId() <= 0 && membersChangeListener != null) {
                    List<TeamMember> members = new ArrayList<>(getItems());
                    members.remove(placeholderMember);
                    membersChangeListener.onMembersChanged((ArrayList<TeamMember>) members);
                }
                break;

            case R.id.common_delete:
                // The member is removed from the adapter's own list and the whole list is redrawn
                // before the listener learns which member left.
                getItems().remove(teamMember);
                notifyDataSetChanged();
                if (deleteListener != null) {
                    deleteListener.onMemberDeleted(teamMember);
                }
                break;
        }
    }

    /**
     * Returns a copy without the placeholder, so callers can change it without touching the
     * adapter's items.
     */
    public List<TeamMember> getMembers() {
        List<TeamMember> members = new ArrayList<>(getItems());
        members.remove(placeholderMember);
        return members;
    }

    @Override
    public void setItems(List items) {
        // The caller's list is changed too: the placeholder is appended to it before the base
        // adapter receives it, even if it already contains one.
        items.add(placeholderMember);
        super.setItems(items);
    }

    public void setOnMembersChangeListener(MembersChangeListener membersChangeListener) {
        this.membersChangeListener = membersChangeListener;
    }

    public void setOnDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    static class MemberHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        View deleteView;

        public MemberHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.common_image_view);
            deleteView = itemView.findViewById(R.id.common_delete);
        }
    }

    public interface MembersChangeListener {
        void onMembersChanged(ArrayList<TeamMember> members);
    }

    public interface DeleteListener {
        void onMemberDeleted(TeamMember member);
    }
}
