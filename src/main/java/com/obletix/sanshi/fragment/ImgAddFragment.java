/*
 * Shows a five-column grid of image entries, with ADD_ICON_TAG as a trailing "add" placeholder
 * that addImage and setImages append only while the image count is below maxImgCount. Tapping the
 * placeholder hands the current images, with the placeholder stripped, to OnAddListener. Tapping
 * an image opens ImageViewer2Activity with request code 199, and the list it returns replaces the
 * grid through setImages. getImages and getImageCount strip the placeholder too, so callers see
 * only real images.
 */
package com.obletix.sanshi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.ImgAddAdapter;
import com.obletix.sanshi.app.AppConstants;
import com.obletix.sanshi.concrete.image_picker.ImageViewer2Activity;
import com.obletix.sanshi.request.StringListRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImgAddFragment extends BaseFragment implements ImgAddAdapter.OnAddImageListener {

    public static final String IMAGES_ARG = "images";
    public static final String MAX_IMG_COUNT_ARG = "max_img_count";

    private ImgAddAdapter imgAddAdapter;

    /**
     * Defaults to 9 and is overwritten from the arguments in createContentView, so addImage or
     * setImages called before the view exists use 9.
     */
    private int maxImgCount = 9;

    public static ImgAddFragment newInstance(String... images) {
        return newInstance(9, images);
    }

    public static ImgAddFragment newInstance(int maxImgCount, String... images) {
        ImgAddFragment addImgFragment = new ImgAddFragment();

        // Capacity 2 matches the two arguments stored below.
        Bundle bundle = new Bundle(2);
        bundle.putStringArray(IMAGES_ARG, images);
        bundle.putInt(MAX_IMG_COUNT_ARG, maxImgCount);
        addImgFragment.setArguments(bundle);

        return addImgFragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_img, null);

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false));

        String[] strImages = getArguments().getStringArray(IMAGES_ARG);
        // Falls back to 9 when the argument is absent.
        maxImgCount = getArguments().getInt(MAX_IMG_COUNT_ARG, 9);

        // A null image array becomes an empty list, so the adapter always gets a list.
        List<String> images = strImages == null ? new ArrayList<String>(0) : Arrays.asList(strImages);

        imgAddAdapter = new ImgAddAdapter(getActivity(), new StringListRequest(images));
        imgAddAdapter.setOnAddImageListener(this);
        recyclerView.setAdapter(imgAddAdapter);

        return root;
    }

    @Override
    public void onAddImage(int position) {
        if (imgAddAdapter != null) {
            String img = imgAddAdapter.getItem(position);
            if (img != null) {
                if (TextUtils.equals(img, ImgAddAdapter.ADD_ICON_TAG)) {
                    // Copies the adapter items and removes one placeholder occurrence, so the
                    // listener gets only real images and cannot change the adapter's list.
                    List<String> imgs = new ArrayList<>(imgAddAdapter.getItemCount());
                    imgs.addAll(imgAddAdapter.getItems());
                    imgs.remove(ImgAddAdapter.ADD_ICON_TAG);

                    if (onAddListener != null) {
                        onAddListener.onAdd(imgs);
                    }
                } else {
                    // The placeholder is appended at the end by addImage and setImages, so in that
                    // case an image's position also indexes the getImages() list given to the
                    // viewer.
                    Intent intent = ImageViewer2Activity.createIntent(getActivity(), position, (ArrayList<String>) getImages());
                    startActivityForResult(intent, 199);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 199:
                // The list the viewer returns replaces the items, and setImages re-adds the
                // placeholder if there is room.
                ArrayList<String> imgs = data.getStringArrayListExtra(AppConstants.VIEW_IMAGE_TAG);
                setImages(imgs);

                break;
        }
    }

    private OnAddListener onAddListener;

    public void setOnAddListener(OnAddListener listener) {
        onAddListener = listener;
    }

    public void addImage(String imgTag) {
        if (!TextUtils.isEmpty(imgTag)) {
            // Removes the placeholder first so the new image lands before it, and the placeholder
            // can then be re-appended at the end.
            if (imgAddAdapter.getItems() != null && imgAddAdapter.getItems().contains(ImgAddAdapter.ADD_ICON_TAG)) {
                imgAddAdapter.getItems().remove(ImgAddAdapter.ADD_ICON_TAG);
            }

            imgAddAdapter.addItem(imgTag);
            // Example with the cap at 9: 8 images plus placeholder, add one, giving 8, then 9, and
            // 9 < 9 is false, so no placeholder is added and the grid is full.
            if (imgAddAdapter.getItemCount() < maxImgCount) {
                imgAddAdapter.addItem(ImgAddAdapter.ADD_ICON_TAG);
            }
            imgAddAdapter.notifyDataSetChanged();
        }
    }

    public void setImages(List<String> images) {
        if (images != null) {
            // Edits the caller's list in place: one placeholder is removed, and one is appended if
            // size < maxImgCount.
            if (images.contains(ImgAddAdapter.ADD_ICON_TAG)) {
                images.remove(ImgAddAdapter.ADD_ICON_TAG);
            }
            if (images.size() < maxImgCount) {
                images.add(ImgAddAdapter.ADD_ICON_TAG);
            }
            imgAddAdapter.setItems(images);
        }
    }

    // the "add_icon" placeholder item is not counted as an image
    public int getImageCount() {
        // Example: 3 images plus the placeholder gives 4 - 1 = 3.
        return imgAddAdapter.getItemCount() - (imgAddAdapter.getItems().contains(ImgAddAdapter.ADD_ICON_TAG) ? 1 : 0);
    }

    public List<String> getImages() {
        List<String> imgs = new ArrayList<>(imgAddAdapter.getItemCount());
        imgs.addAll(imgAddAdapter.getItems());
        imgs.remove(ImgAddAdapter.ADD_ICON_TAG);

        return imgs;
    }

    /**
     * Receives a copy of the current images, without the placeholder, when the placeholder is
     * tapped.
     */
    public interface OnAddListener {
        void onAdd(List<String> images);
    }
}
