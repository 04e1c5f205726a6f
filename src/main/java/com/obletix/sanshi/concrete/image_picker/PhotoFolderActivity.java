/*
 * Lists the device's photo folders for picking images. ImageScanTask calls load to build an
 * ImageScanner and hands it to onResult, whose folders fill a PhotoFolderAdapter; getSelectedPaths
 * exposes the paths passed in. When request 101 comes back with RESULT_OK and data, the picked
 * list is passed on to this screen's caller with any "id" extra, and the screen closes.
 */
package com.obletix.sanshi.concrete.image_picker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.app.AppConstants;

import java.util.ArrayList;

/**
 * 相册列表。选中的图片由PickPhotoActivity返回，再以"image_fetch_tag"（及传入的"id"）原样交给调用者
 */
@InitTitle
public class PhotoFolderActivity extends CustomTitleBarActivity {

    private ArrayList<String> selectedPaths;
    private int maxCount;
    private RecyclerView recyclerView;

    public static Intent createIntentWithCount(Context context, ArrayList<String> selected, int maxCount) {
        return new Intent(context, PhotoFolderActivity.class)
                .putStringArrayListExtra(PickPhotoActivity.EXTRA_SELECTED_LIST, selected)
                .putExtra(PickPhotoActivity.EXTRA_MAX_COUNT, maxCount);
    }

    /**
     * Adds an "id" extra to createIntentWithCount's intent; onActivityResult copies it into the
     * result.
     */
    public static Intent createIntentWithCountAndId(Context context, ArrayList<String> selected, int maxCount, int id) {
        return createIntentWithCount(context, selected, maxCount).putExtra("id", id);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.photo_folder_layout);
        ((TextView) findViewById(R.id.common_header_title)).setText("选择相册");
        selectedPaths = getIntent().getStringArrayListExtra(PickPhotoActivity.EXTRA_SELECTED_LIST);
        if (selectedPaths == null) {
            // A missing list becomes empty, so getSelectedPaths never returns null.
            selectedPaths = new ArrayList<>();
        }
        // 9 when the extra is absent, the same default ImageViewerActivity uses.
        maxCount = getIntent().getIntExtra(PickPhotoActivity.EXTRA_MAX_COUNT, 9);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new ImageScanTask(new LoadCallback<ImageScanner>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(ImageScanner scanner) {
                // The adapter gets this activity, the scanned folders and the selection cap.
                recyclerView.setAdapter(new PhotoFolderAdapter(PhotoFolderActivity.this, scanner.getFolders(), maxCount));
            }

            @Override
            public ImageScanner load() {
                return new ImageScanner();
            }
        }).execute();
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a non-OK result or null data leaves this screen open.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            Intent result = new Intent().putStringArrayListExtra(AppConstants.IMAGE_FETCH_TAG,
                    data.getStringArrayListExtra(AppConstants.IMAGE_FETCH_TAG));
            if (getIntent().hasExtra("id")) {
                // Copied only when the caller sent an id, so callers without one get no "id" in
                // the result.
                result.putExtra("id", getIntent().getIntExtra("id", 0));
            }
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
