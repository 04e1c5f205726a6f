/*
 * Shows the UploadImgFragment dialog for a caller-chosen request code and limit. It then turns a
 * camera shot, a gallery pick or a preview result into a list of paths, handed to handleResult2
 * with that request code. showUploadDialog stores the request code, limit and current selection;
 * onclick sends the dialog's buttons to takePhoto or pickFromGallery, and onActivityResult maps
 * their results back. The stored request code and camera path are kept in the saved state so
 * results still match after recreation. Subclasses override handleResult2 and onCountChanged to
 * act on the selection, and upload support comes from UploadImgActivity.
 */
package com.obletix.sanshi.concrete.base.choose_pic;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.PermissionAnnotation;
import com.obletix.sanshi.app.AppConstants;
import com.obletix.sanshi.concrete.image_picker.PhotoFolderActivity;
import com.obletix.sanshi.error.CodedCheckedException;
import com.obletix.sanshi.fragment.UploadImgFragment;
import com.obletix.sanshi.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChooseImgActivity extends UploadImgActivity implements UploadImgFragment.OnImageClickListener {
    /**
     * Request code used by startChooser; it is passed on to handleResult2 rather than used to
     * launch an activity.
     */
    public static final int CHOOSE_REQUEST_CODE = 9901;

    public static final int SINGLE_CHOOSE_LIMIT = 1;

    /**
     * controlled by child activity
     */
    protected int requestCode;
    /**
     * Limit handed to the gallery picker; set by showUploadDialog.
     */
    protected int maxCount;
    /**
     * selected paths
     */
    protected List<String> selectedPaths;

    /**
     * Output file of the latest camera launch, read when the camera result arrives.
     */
    protected String cameraImagePath;

    private UploadImgFragment uploadFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("camera_image_path");
            // Restoring the request code keeps results that return after recreation tagged with
            // the caller's code.
            requestCode = savedInstanceState.getInt("request_code");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_image_path", cameraImagePath);
        outState.putInt("request_code", requestCode);
    }

    /**
     * Must run before the camera or gallery opens, since both use the request code and limit
     * stored here; the dialog fragment is created once and reused.
     */
    protected void showUploadDialog(int requestCode, int maxCount, @NonNull List<String> selected) {
        this.requestCode = requestCode;
        this.maxCount = maxCount;
        this.selectedPaths = selected;
        if (uploadFragment == null) {
            uploadFragment = new UploadImgFragment();
        }
        uploadFragment.setListener(this);

        uploadFragment.setSelectedImages(selected);
        uploadFragment.show(getSupportFragmentManager(), String.valueOf(System.currentTimeMillis()));
    }

    protected void startChooser(int maxCount, @NonNull List<String> alreadySelected) {
        showUploadDialog(CHOOSE_REQUEST_CODE, maxCount, alreadySelected);
    }

    protected void chooseSingle(@NonNull List<String> alreadySelected) {
        startChooser(SINGLE_CHOOSE_LIMIT, alreadySelected);
    }

    /**
     * Hook run with the stored request code just before the camera or gallery opens; the base does
     * nothing.
     */
    protected void onCountChanged(int count) {

    }

    /**
     * A null or empty result leaves the previous selection untouched; otherwise the returned list
     * replaces selectedPaths.
     */
    protected void handleResult2(int requestCode, @Nullable List<String> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            if (!TextUtils.isEmpty(images.get(i))){
                images.set(i, images.get(i));
            }
        }
        selectedPaths = images;
    }

    @Override
    public void onclick(int code, List<String> selected) {
        switch (code) {
            case R.id.btn_id_0:
                // No count check is made before opening the camera or gallery; the limit is only
                // passed to the gallery picker.
                takePhoto();
                break;
            case R.id.btn_id_2:
                pickFromGallery(selected);
                break;
        }
    }

    /**
     * 打开相机
     */
    @PermissionAnnotation(requestCode = 100)
    protected void takePhoto() {
        onCountChanged(requestCode);
        try {
            checkAndRequestPermission(100, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Each capture gets a fresh timestamped path, set before the camera launches so
            // onActivityResult can read it.
            cameraImagePath = AppUtils.getImageCacheDir().concat("up_load_image_").concat(String.valueOf(System.currentTimeMillis())).concat(".jpg");
            File capFile = new File(cameraImagePath);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, AppUtils.getUriForFile(camera, capFile));
            startActivityForResult(camera, 100);
        } catch (CodedCheckedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开本地相册
     */
    protected void pickFromGallery(List<String> selectedPaths) {
        onCountChanged(requestCode);
        try {
            checkAndRequestPermission(101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The cast requires the caller to pass an ArrayList; if the permission check throws,
            // the picker is not started.
            startActivityForResult(PhotoFolderActivity.createIntentWithCount(this, (ArrayList<String>) selectedPaths, maxCount), 101);
        } catch (CodedCheckedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are reported under this.requestCode, the code stored by showUploadDialog, not
        // under the activity request code used to launch the camera or picker.
        if (resultCode == RESULT_OK) { //请求成功
            switch (requestCode) {
                case 100://拍照
                    // The camera result is wrapped as a one-element list holding the absolute
                    // path; the file is not checked for existence here.
                    File picFile = new File(cameraImagePath);
                    ArrayList<String> cameraResult = new ArrayList<>(1);
                    cameraResult.add(picFile.getAbsolutePath());
                    handleResult2(this.requestCode, cameraResult);
                    break;
                case 101://选取相册
                    handleResult2(this.requestCode, data.getStringArrayListExtra(AppConstants.IMAGE_FETCH_TAG));
                    break;
                case 199://当前页查看大图
                    handleResult2(this.requestCode, data.getStringArrayListExtra(AppConstants.VIEW_IMAGE_TAG));
                    break;
            }
        }
    }
}
