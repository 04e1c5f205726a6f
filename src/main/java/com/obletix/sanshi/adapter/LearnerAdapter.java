/*
 * Shows a fixed list of learners as avatar-and-name rows; the list passed to the constructor is
 * used directly for both count and binding, so it must be non-null.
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
import com.obletix.sanshi.bean.MicroLessonBean;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.List;

public class LearnerAdapter extends RecyclerView.Adapter<LearnerAdapter.LearnerViewHolder> {
    private Context context;
    private List<MicroLessonBean.MembersBean> members;

    public LearnerAdapter(Context context, List<MicroLessonBean.MembersBean> members) {
        this.members = members;
        this.context = context;
    }

    @Override
    public LearnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LearnerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_learner, parent, false));
    }

    @Override
    public void onBindViewHolder(LearnerViewHolder holder, int position) {
        // The avatar URL is loaded into the image view, with a default avatar drawable passed
        // alongside it.
        ImageLoader2.getInstance().displayImage(members.get(position).getHearurl(), R.drawable.rc_ext_realtime_default_avatar, holder.avatarView);
        holder.nameView.setText(members.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Caches the avatar and name views once per holder, so binding avoids repeated view lookups.
     */
    static class LearnerViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;

        public LearnerViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
