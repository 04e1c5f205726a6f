/*
 * Shows one grid row per image folder, with its cover thumbnail, name and image count, for
 * PhotoFolderActivity. Tapping a row opens PickPhotoActivity for that folder's images. It passes
 * along the activity's current selected paths and the per-pick limit, and uses request code 101.
 */
package com.obletix.sanshi.concrete.image_picker;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.bean.Image;
import com.obletix.sanshi.bean.ImageFolder;
import com.obletix.sanshi.imageLoader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotoFolderAdapter extends BaseRecycleAdapter {

    private PhotoFolderActivity activity;
    private Drawable forwardIcon;
    private int maxCount;

    /**
     * Defaults the selection limit to 9 images.
     */
    public PhotoFolderAdapter(
            PhotoFolderActivity activity, List<ImageFolder> folders) {
        this(activity, folders, 9);
    }

    public PhotoFolderAdapter(
            PhotoFolderActivity activity,
            List<ImageFolder> folders, int maxCount) {

        super(null);
        this.maxCount = maxCount;
        this.activity = activity;
        // The folders are copied into the adapter's own item list. Later changes to the caller's
        // list are not reflected.
        getItems().addAll(folders);
        forwardIcon = ContextCompat.getDrawable(
                activity, R.drawable.ic_forward);

        // A drawable needs explicit bounds before it can be drawn without a layout pass, so the
        // bounds are set to its minimum width and height.
        forwardIcon.setBounds(0, 0, forwardIcon.getMinimumWidth(),
                forwardIcon.getMinimumHeight());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }

    public FolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(activity).inflate(
                R.layout.layout_photo_folder_item, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        bindFolder((FolderViewHolder) holder, position, (ImageFolder) item);
    }

    public void bindFolder(final FolderViewHolder holder, int position, ImageFolder folder){
        String path = folder.getCoverImage().getData() == null ? "" :
                "file:///" + folder.getCoverImage().getData();

        ImageLoader2.getInstance().display(
                path, R.drawable.place_holder, holder.coverImage);

        holder.nameText.setText(folder.getName() == null ?
                "" : folder.getName());
        // The count is wrapped in parentheses; a folder of 12 images shows "(12)".
        holder.countText.setText(String.format(
                Locale.CHINA, "(%d)", folder.getImageNum()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder is looked up by the holder's position at click time, not by the bound
                // position. This keeps the click correct after the list shifts without rebinding.
                ArrayList<Image> images = ((ImageFolder) getItem(holder.getAdapterPosition())).getImageList();

                activity.startActivityForResult(PickPhotoActivity
                                .createIntent(activity, images,
                                        activity.getSelectedPaths(), maxCount),
                        101);
            }
        });
    }

    /**
     * Caches the three child views of a folder row so binding skips repeated findViewById calls.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView nameText, countText;

        public FolderViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.image_folder_cover_id);
            nameText = (TextView) itemView.findViewById(R.id.image_folder_folder_name_id);
            countText = (TextView) itemView.findViewById(R.id.image_folder_folder_count_id);
        }
    }

}
