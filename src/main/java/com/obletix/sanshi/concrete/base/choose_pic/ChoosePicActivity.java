/*
 * Opens the gallery picker for a caller-supplied request id and limit, then passes the returned
 * paths to the onImagesReturned hook along with that id. pickImages supplies the kept selection
 * list. openPicker checks the storage permission and starts PhotoFolderActivity with the id, and
 * onActivityResult reads the id back from the result's "id" extra.
 */
package com.obletix.sanshi.concrete.base.choose_pic;

import android.Manifest;
import android.content.Intent;

import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.app.AppConstants;
import com.obletix.sanshi.concrete.image_picker.PhotoFolderActivity;
import com.obletix.sanshi.error.CodedCheckedException;
import com.obletix.sanshi.fragment.UploadImgFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择图片的activity
 * 子类通过 {@link #pickImages(int, int)} 设置最大数量
 */
public class ChoosePicActivity extends LoadingActivity {
    /**
     * Id reported when a result carries no "id" extra.
     */
    public static final int NO_ID = -1;

    private String cameraImagePath;
    private List<String> selectedPaths;

    private UploadImgFragment uploadFragment;

    /**
     * @param requestId requestId
     * @param maxCount 图片最大数量
     */
    protected void pickImages(int requestId, int maxCount) {
        // The selection list is created on first use, so later calls reuse the same list.
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>(maxCount);
        }
        openPicker(requestId, selectedPaths, maxCount);
    }

    /**
     * Hook for subclasses; requestId is the id read back from the result, or NO_ID when it is
     * absent.
     */
    protected void onImagesReturned(int requestId, List<String> picList) {

    }

    /**
     * 打开相册
     */
    public void openPicker(int requestId, List<String> selected, int maxCount) {
        try {
            checkAndRequestPermission(101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The cast requires an ArrayList; if the permission check throws, the picker is not
            // started.
            startActivityForResult(PhotoFolderActivity.createIntentWithCountAndId(this, (ArrayList<String>) selected, maxCount, requestId), 101);
        } catch (CodedCheckedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100://拍照
                    File picFile = new File(cameraImagePath);
                    if (picFile.exists() && picFile.length() > 0)
                        selectedPaths.add(picFile.getPath());
                    onImagesReturned(data.getIntExtra("id", NO_ID), selectedPaths);
                    break;
                case 101://选取
                    // The picked list goes straight to the hook and does not replace
                    // selectedPaths.
                    onImagesReturned(data.getIntExtra("id", NO_ID), data.getStringArrayListExtra(AppConstants.IMAGE_FETCH_TAG));
                    break;
                case 199://当前页查看大图
                    // Preview results always report id 0.
                    onImagesReturned(0, data.getStringArrayListExtra(AppConstants.VIEW_IMAGE_TAG));
                    break;
            }
        }
    }
}
