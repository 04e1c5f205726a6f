/*
 * Lets the user tick images from one folder's list, enforcing a maximum count. The intent supplies
 * the images, the selected paths carried over from earlier folders, and the limit. selectedPaths
 * is the single record of the selection. PhotoListAdapter reads it on every bind and changes it
 * through onSelectionToggled, and results from ImageViewerActivity are merged back into it.
 * Confirming returns the whole path list under AppConstants.IMAGE_FETCH_TAG.
 */
package com.obletix.sanshi.concrete.image_picker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.app.AppConstants;
import com.obletix.sanshi.bean.BigImgEntity;
import com.obletix.sanshi.bean.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@InitTitle(title = R.string.choose_photo_folder, rightText = R.string.common_cancel_choose)
public class PickPhotoActivity extends CustomTitleBarActivity implements View.OnClickListener, SelectionListener {
    public static final String EXTRA_ELEMENT_LIST = "folder_element_list";
    public static final String EXTRA_SELECTED_LIST = "selected_list_tag";
    public static final String EXTRA_CALLBACK_TAG = "view_detail_callback_tag";
    public static final String EXTRA_MAX_COUNT = "max_image_count_tag";
    /**
     * REQUEST_DETAIL is the request code for the viewer. The two result codes tell
     * onActivityResult whether to just merge the changes or also finish.
     */
    public static final int REQUEST_DETAIL = 100;
    public static final int RESULT_DETAIL_CHANGED = 101;
    public static final int RESULT_DETAIL_CONFIRMED = 102;

    protected int maxCount = 0;
    private TextView confirmButton, previewButton;
    private PhotoListAdapter adapter;
    /**
     * Holds paths from every folder, not just this one. The add label counts them all, while
     * preview considers only this folder's images.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private ArrayList<Image> imageList = new ArrayList<>();

    /**
     * Defaults the selection limit to 9.
     */
    public static Intent createIntent(
            Context context, ArrayList<Image> images, ArrayList<String> selected){
        return createIntent(context, images, selected, 9);
    }

    public static Intent createIntent(
            Context context, ArrayList<Image> images, ArrayList<String> selected, int max){

        return new Intent(context, PickPhotoActivity.class)
                .putParcelableArrayListExtra(EXTRA_ELEMENT_LIST, images)
                .putStringArrayListExtra(EXTRA_SELECTED_LIST, selected)
                .putExtra(EXTRA_MAX_COUNT, max);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentView(R.layout.photo_album);
        confirmButton = (TextView) findViewById(R.id.image_right_text_view_id);
        previewButton = (TextView) findViewById(R.id.image_left_text_view_id);
        confirmButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(PickPhotoActivity.this, 4, GridLayoutManager.VERTICAL, false));

        imageList = getIntent().getParcelableArrayListExtra(EXTRA_ELEMENT_LIST);
        // A missing limit extra falls back to 9, matching createIntent's default.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        adapter = new PhotoListAdapter(this, imageList, this, maxCount);
        recyclerView.setAdapter(adapter);

        // addAll throws if this extra is null, so the caller must supply a list; it may be empty.
        selectedPaths.addAll(getIntent().getStringArrayListExtra(EXTRA_SELECTED_LIST));

        // The label shows the total number of selected paths; 3 paths gives "添加(3)".
        confirmButton.setText(String.format(Locale.CHINA, "添加(%d)", selectedPaths.size()));


        findViewById(R.id.common_header_right_text).setOnClickListener(this);

        // Must run after selectedPaths is filled, or preview would start out disabled even when
        // this folder has a selection.
        updateConfirmState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedPaths.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                // Cancel choose action
                selectedPaths.removeAll(adapter.getItems());

                // Removes only this folder's paths, so selections made in other folders survive
                // the cancel.
                for (BigImgEntity entity : (List<BigImgEntity>) adapter.getItems()) {
                    selectedPaths.remove(entity.getData());
                }

                adapter.notifyDataSetChanged();
                confirmButton.setText(String.format(Locale.CHINA, "添加(%d)", selectedPaths.size()));

                // Preview is switched off because no image of this folder remains selected.
                previewButton.setEnabled(false);
                break;
            case R.id.image_left_text_view_id:
                // Previews only this folder's selected images, starting at the first.
                startActivityForResult(ImageViewerActivity.createIntentWithLimit(
                        this, 0, adapter.getSelectedEntities(), maxCount),
                        PickPhotoActivity.REQUEST_DETAIL);
                break;
            // Returns every selected path, including those from other folders.
            case R.id.image_right_text_view_id:
                setResult(RESULT_OK, new Intent().
                        putStringArrayListExtra(AppConstants.IMAGE_FETCH_TAG, selectedPaths));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_DETAIL:
                switch (resultCode) {
                    case RESULT_DETAIL_CHANGED:
                    case RESULT_DETAIL_CONFIRMED:
                        // The viewer sends back entities with their final flags. Unselected paths
                        // are removed, and selected ones are added only if absent, so no path is
                        // listed twice.
                        ArrayList<BigImgEntity> dirty = data.getParcelableArrayListExtra(PickPhotoActivity.EXTRA_CALLBACK_TAG);
                        if (dirty != null) {
                            for (BigImgEntity entity : dirty) {
                                String path = entity.getData();
                                if (!entity.isSelected()) {
                                    selectedPaths.remove(path);
                                } else if (!selectedPaths.contains(path)) {
                                    selectedPaths.add(path);
                                }
                            }

                            // A confirm from the viewer finishes this screen with the merged list.
                            // A mere change instead refreshes the label, the grid and the preview
                            // state. A null list does neither, even on confirm.
                            if (resultCode == RESULT_DETAIL_CONFIRMED) {
                                setResult(RESULT_OK,
                                        new Intent().putStringArrayListExtra(
                                                AppConstants.IMAGE_FETCH_TAG, selectedPaths));
                                this.finish();
                            } else {
                                confirmButton.setText(String.format(Locale.CHINA,
                                        "添加(%d)", selectedPaths.size()));

                                adapter.notifyDataSetChanged();
                                updateConfirmState();
                            }
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onSelectionToggled(String path) {
        // Flips the path's membership; the limit has already been checked by PhotoListAdapter
        // before this is called.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else {
            selectedPaths.add(path);
        }

        confirmButton.setText(String.format(Locale.CHINA, "添加(%d)", selectedPaths.size()));
        updateConfirmState();
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * return the max image count can be selected.
     */
    public int getMaxCount(){
        return maxCount;
    }

    /**
     * Sets only the preview button: it is enabled if any image of this folder is selected. The
     * scan stops at the first match.
     */
    private void updateConfirmState() {
        boolean somethingSelected = false;

        for (Image image : imageList)
            if (selectedPaths.contains(image.getData())) {
                somethingSelected = true;
                break;
            }

        previewButton.setEnabled(somethingSelected);
    }
}
