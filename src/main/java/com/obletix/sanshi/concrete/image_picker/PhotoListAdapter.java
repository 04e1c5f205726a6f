/*
 * Backs the photo grid of PickPhotoActivity, one BigImgEntity per image. Selection is not owned
 * here: each bind reads the activity's selected paths into the entity's flag. A select-box click
 * asks the SelectionListener to toggle the path, then rebinds everything. Tapping a thumbnail
 * opens ImageViewerActivity on the whole list at that position. The activity's getMaxCount decides
 * when the overflow window blocks a new selection.
 */
package com.obletix.sanshi.concrete.image_picker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.BigImgEntity;
import com.obletix.sanshi.bean.Image;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.widget.window.ImageOverFlowWindow;

import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends BaseRecycleAdapter implements android.view.View.OnClickListener {

    private PickPhotoActivity activity;
    private SelectionListener listener;
    private ImageOverFlowWindow overflowWindow;
    private int maxCount;

    /**
     * Every image starts unselected. The real flag is filled in from the activity's paths when the
     * row is bound.
     */
    public PhotoListAdapter(PickPhotoActivity activity, List<Image> images, SelectionListener listener, int maxCount) {
        this.activity = activity;
        for (Image entity : images)
            getItems().add(new BigImgEntity(false, entity));
        this.listener = listener;
        this.maxCount = maxCount;
    }


    /**
     * With no listener, select-box clicks only redraw the grid and never change the selection.
     */
    public PhotoListAdapter(PickPhotoActivity activity, List<Image> images) {
        this(activity, images, null);

    }

    public PhotoListAdapter(PickPhotoActivity activity, List<Image> images, SelectionListener listener) {
        this(activity, images, listener, 9);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(activity).inflate(
                R.layout.grid_view_item_photo, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        bindImage((ImageViewHolder) holder, position, (BigImgEntity) item);
    }

    public void bindImage(final ImageViewHolder holder, int position, BigImgEntity entity) {
        // A null item is bound as an empty image, so the row shows the placeholder instead of
        // throwing.
        if (entity == null) entity = new BigImgEntity(false, new Image());

        String path = entity.getData() == null ? "" : "file:///" + entity.getData();

        ImageLoader2.getInstance().display(path, R.drawable.place_holder, holder.thumbnail);
        // The activity's path list overrides whatever flag the entity held before.
        boolean selected = activity.getSelectedPaths().contains(entity.getData());

        entity.setSelected(selected);
        holder.selectBox.setSelected(selected);
        // The position is stored as a tag so the single shared onClick can tell which row was
        // tapped.
        holder.selectBox.setTag(position);
        holder.selectBox.setOnClickListener(this);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast relies on getItems returning an ArrayList. The viewer replies with
                // PickPhotoActivity.REQUEST_DETAIL, which onActivityResult handles.
                activity.startActivityForResult(ImageViewerActivity
                        .createIntentWithLimit(activity,
                                holder.getAdapterPosition(),
                                (ArrayList<BigImgEntity>) getItems(),
                                maxCount), PickPhotoActivity.REQUEST_DETAIL);
            }
        });
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView selectBox;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.image_photo_list_item_image_view);
            selectBox = (TextView) itemView.findViewById(R.id.image_photo_list_item_text_view);
        }
    }

    @Override
    public void onClick(View v) {
        // Reads back the position stored by bindImage.
        int pos = (int) v.getTag();
        BigImgEntity entity = (BigImgEntity) getItem(pos);
        // Only adding is blocked at the limit. With a limit of 9 and 9 paths selected, tapping an
        // unselected image shows the overflow window, while tapping a selected one still removes
        // it.
        if (!entity.isSelected() && activity.getSelectedPaths().size() >= activity.getMaxCount()) {
            // The window is created once with the limit at that moment and reused for later
            // overflows.
            if (overflowWindow == null) {
                overflowWindow = new ImageOverFlowWindow(this.activity, activity.getMaxCount());
                overflowWindow.show(activity);
            } else {
                overflowWindow.show(activity);
            }
        } else {
            if(listener!= null){
                listener.onSelectionToggled(entity.getData());
            }
            // The full redraw is what refreshes the entity flags, since bindImage rereads them
            // from the activity.
            notifyDataSetChanged();
        }
    }

    /**
     * Clears every flag, then sets the given indices; an index outside the list throws. These
     * flags last only until the next bind, which rereads the activity's paths.
     */
    public void setSelectedPositions(List<Integer> positions) {
        if (positions != null) {
            List<BigImgEntity> lst = getItems();
            for (BigImgEntity entity : lst) {
                entity.setSelected(false);
            }
            for (Integer position : positions) {
                lst.get(position).setSelected(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the entities whose paths the activity has selected, in list order, flagged as
     * selected; rows not yet bound are included too.
     */
    public ArrayList<BigImgEntity> getSelectedEntities() {
        List<BigImgEntity> entities = getItems();
        ArrayList<BigImgEntity> selected = new ArrayList<>(entities.size());
        for (BigImgEntity entity : entities) {
            entity.setSelected(activity.getSelectedPaths().contains(entity.getData()));
            if (entity.isSelected())
                selected.add(entity);
        }

        return selected;
    }
}
