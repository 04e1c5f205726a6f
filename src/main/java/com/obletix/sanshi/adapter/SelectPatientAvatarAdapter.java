/*
 * Shows a row of avatars for any item type that extends Avatar. Each cell is built in code as a
 * padded FrameLayout holding an ImageView, and bindAvatar loads the item's avatar into it with
 * ImageLoader2, using place_holder while it loads or when it is missing.
 */
package com.obletix.sanshi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.Avatar;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.List;

public class SelectPatientAvatarAdapter<T extends Avatar> extends BaseRecycleAdapter {
    /**
     * Both sizes are converted once per adapter by AppManager.toPx, from 5 and 30.
     */
    private int padding = AppManager.getInstance().toPx(5);
    private int avatarSize = AppManager.getInstance().toPx(30);

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object data) {
        // The cast to T is unchecked, so an item that is an Avatar but not a T only fails where a
        // T-specific member is used.
        bindAvatar((AvatarHolder) holder, position, (T) (Avatar) data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAvatarHolder(parent, viewType);
    }

    public AvatarHolder createAvatarHolder(ViewGroup parent, int viewType) {
        FrameLayout rowView = new FrameLayout(parent.getContext());
        rowView.setPadding(padding, padding, padding, padding);
        ImageView avatarView = new ImageView(parent.getContext());
        // The id lets AvatarHolder find the image with findViewById, just as it would in an
        // inflated layout.
        avatarView.setId(R.id.avatar);
        rowView.addView(avatarView, avatarSize, avatarSize);
        return new AvatarHolder(rowView);
    }

    public void bindAvatar(AvatarHolder holder, int position, T data) {
        ImageLoader2.getInstance().display(data.getAvatar(), R.drawable.place_holder, holder.avatarView);
    }

    @Override
    public void setItems(List data) {
        super.setItems(data);
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;

        public AvatarHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
        }
    }
}
