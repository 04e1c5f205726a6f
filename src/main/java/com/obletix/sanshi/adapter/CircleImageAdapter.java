/*
 * Shows a grid of image URLs as thumbnails sized to a third of the screen width. Tapping a
 * thumbnail opens ImageViewerActivity with the whole list and the tapped position. setImages
 * replaces the list through the base adapter's setItems.
 */
package com.obletix.sanshi.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.ImageViewerActivity;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleImageAdapter extends BaseRecycleAdapter<String, RecyclerView.ViewHolder> {
    public CircleImageAdapter(List<String> data) {
        super(data);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, String item) {
        bindImage((ImageViewHolder) holder, position, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindImage(final ImageViewHolder holder, int position, String item) {
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        // Width is the measured screen width minus 15 pixels, split into three. For example, 1080
        // gives (1080-15)/3 = 355 and a height of 355*3/4 = 266. The holder's context must be an
        // Activity, or the cast throws.
        layoutParams.width = (DensityUtil.getScreenWidth((Activity) holder.imageView.getContext(), 0) - 15) / 3;
        layoutParams.height = (layoutParams.width * 3) / 4;
        holder.imageView.setLayoutParams(layoutParams);
        ImageLoader2.getInstance().display(item, R.drawable.place_holder, holder.imageView);
        // The position is read at click time with getAdapterPosition, so it stays correct after
        // the list shifts.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewerActivity.launchActivity(holder.imageView.getContext(), holder.getAdapterPosition(), (ArrayList) getItems());
            }
        });
    }

    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_circle_image_item, parent, false));
    }

    public void setImages(List<String> images) {
        setItems(images);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.common_image_view);
        }
    }

}
