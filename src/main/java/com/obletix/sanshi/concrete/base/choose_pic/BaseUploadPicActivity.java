/*
 * Lets the user add photos by camera or from the gallery into an ImgAddFragment placed in the
 * common frame layout, then uploads them one after another. The fragment's add action opens an
 * UploadImgFragment dialog. The dialog's buttons come back through onclick to takePhoto or
 * pickFromGallery, and their results reach onActivityResult, which updates the fragment's image
 * list. uploadPics reads that list and chains FileTaskRequest2 calls, each success starting the
 * next index, until onUploadFinished or onUploadFailed is called for subclasses to override. The
 * camera output path is kept across recreation through the saved state.
 */
package com.obletix.sanshi.concrete.base.choose_pic;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.PermissionAnnotation;
import com.obletix.sanshi.app.AppConstants;
import com.obletix.sanshi.bean.FileTask;
import com.obletix.sanshi.concrete.image_picker.PhotoFolderActivity;
import com.obletix.sanshi.error.CodedCheckedException;
import com.obletix.sanshi.fragment.ImgAddFragment;
import com.obletix.sanshi.fragment.UploadImgFragment;
import com.obletix.sanshi.request.FileTaskRequest2;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 展示选择/拍照、显示、上传照片功能的activity
 * 子类需要设置最大数量 {@link #setMaxCount(int)}
 * 至fragment container
 */
public class BaseUploadPicActivity extends LoadingActivity implements ResponseListener<Object>, ImgAddFragment.OnAddListener, UploadImgFragment.OnImageClickListener {
    /**
     * Holds the images chosen so far; onclick checks its count, and every camera or gallery result
     * is written into it.
     */
    protected ImgAddFragment imgAddFragment;
    /**
     * Target file of the latest camera launch; it is set before the camera starts so the result
     * handler can find the picture.
     */
    private String cameraImagePath;
    /**
     * URLs collected in upload order; each uploadPics call replaces it with a fresh list.
     */
    private ArrayList<String> uploadUrls = new ArrayList<>();
    /**
     * Snapshot of the fragment's images taken by uploadPics; onParseSuccess indexes into it to
     * pick the next file to send.
     */
    private List<String> filePaths;
    /**
     * Upper limit on images, checked in onclick and passed to the gallery picker. ImgAddFragment
     * receives the value read in onCreate, so a subclass must call setMaxCount before
     * super.onCreate for the fragment to see it.
     */
    public int maxCount = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera path must be restored because the activity can be recreated while the camera
        // app is in front.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("camera_image_path");
        }

        // After recreation the fragment manager has already restored the fragment, so it is reused
        // and only the listener is reattached; returning here keeps a second fragment from being
        // added.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.common_frame_layout) instanceof ImgAddFragment) {
            imgAddFragment = (ImgAddFragment) getSupportFragmentManager().findFragmentById(R.id.common_frame_layout);
            imgAddFragment.setOnAddListener(this);
            return;
        }
        imgAddFragment = ImgAddFragment.newInstance(maxCount, new String[0]);
        imgAddFragment.setOnAddListener(this);

        // The tag carries a timestamp so each added fragment gets its own tag.
        getSupportFragmentManager().beginTransaction().add(R.id.common_frame_layout, imgAddFragment, String.format(Locale.CHINA, "img_%d", System.currentTimeMillis())).commit();
    }

    private UploadImgFragment uploadFragment;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_image_path", cameraImagePath);
    }

    @Override
    public void onAdd(List<String> imgPaths) {
        // The dialog fragment is created once and reused; each call refreshes its listener and
        // selection before showing it.
        if (uploadFragment == null) {
            uploadFragment = new UploadImgFragment();
        }
        uploadFragment.setListener(this);

        uploadFragment.setSelectedImages(imgPaths);
        uploadFragment.show(getSupportFragmentManager(), String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onclick(int code, List<String> selected) {
        switch (code) {
            case R.id.btn_id_0:
                // Adding is refused once the fragment holds maxCount images. For example, with
                // maxCount 9 and nine images, a toast reads 最多选择9张 instead of the camera opening.
                if (imgAddFragment.getImageCount() < maxCount) {
                    takePhoto();
                } else {
                    displayToast(String.format(Locale.CHINA, "最多选择%d张", maxCount));
                }
                break;
            case R.id.btn_id_2:
                if (imgAddFragment.getImageCount() < maxCount) {
                    pickFromGallery(selected);
                } else {
                    displayToast(String.format(Locale.CHINA, "最多选择%d张", maxCount));
                }
                break;
        }
    }
    protected void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored, so the image list stays as it was.
        if (resultCode == RESULT_OK) { //请求成功
            switch (requestCode) {
                case 100://拍照
                    File picFile = new File(cameraImagePath);
                    // The photo is added only if the camera wrote a non-empty file at the expected
                    // path; an absent or empty file is skipped.
                    if (picFile.exists() && picFile.length() > 0)
                        imgAddFragment.addImage(picFile.getPath());
                    break;
                case 101://选取相册
                    // Gallery and large-image preview return the full list, so the fragment's
                    // images are replaced rather than appended to.
                    imgAddFragment.setImages(data.getStringArrayListExtra(AppConstants.IMAGE_FETCH_TAG));
                    break;
                case 199://当前页查看大图
                    imgAddFragment.setImages(data.getStringArrayListExtra(AppConstants.VIEW_IMAGE_TAG));
                    break;
            }
        }
    }

    /**
     * Uploads run one at a time: index 0 starts here and onParseSuccess starts each following
     * index. With no images, onUploadFinished is called at once with id 0 and null URLs.
     */
    protected void uploadPics() {
        uploadUrls = new ArrayList<>();
        filePaths = imgAddFragment.getImages();
        if (filePaths != null && filePaths.size() > 0)
            new FileTaskRequest2(0, filePaths.get(0), null, this, this, this).startRequest();
        else
            onUploadFinished(0, null);
    }

    /**
     * Hook called after the last upload with the index of the final file and the URLs in order;
     * the base does nothing.
     */
    protected void onUploadFinished(int id, List<String> urls){}

    protected void onUploadFailed(String msg, int code) {}

    @Override
    public void onParseSuccess(Object obj, int requestId, ParseResult info) {
        switch (requestId) {
            case 30: //文件上传
                FileTask task = (FileTask) obj;
                FileTaskRequest2 request = (FileTaskRequest2) info;
                uploadUrls.add(task.getUrl());
                // getFileIndex returns the index passed as the first constructor argument.
                int id = request.getFileIndex();

                // Example: with three paths, indices 0 and 1 each start the next request. When
                // index 2 succeeds it equals size - 1, so onUploadFinished gets id 2 and three
                // URLs.
                if (id < filePaths.size() - 1) {
                    new FileTaskRequest2(id + 1, filePaths.get(id + 1), null, this, this, this).startRequest();
                } else {
                    onUploadFinished(id, uploadUrls);
                }
                break;
        }
    }

    @Override
    public void onFailSession(String alert, int errorCode, int requestId, ParseResult info) {
        super.onFailSession(alert, errorCode, requestId, info);
        // A failed upload ends the chain because no next request is started; subclasses learn of
        // it through onUploadFailed.
        switch (requestId) {
            case 30://文件上传
                onUploadFailed(alert, errorCode);
                break;
        }
    }

    /**
     * 打开相机
     */
    @PermissionAnnotation(requestCode = 100)
    public void takePhoto() {
        try {
            // If the permission check throws CodedCheckedException, the catch below prints it and
            // the camera is not started.
            checkAndRequestPermission(100, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Each capture gets a new timestamped file in the image cache directory, so earlier
            // photos are not overwritten.
            cameraImagePath = AppUtils.getImageCacheDir().concat("up_load_image_").concat(String.valueOf(System.currentTimeMillis())).concat(".jpg");
            File capFile = new File(cameraImagePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                camera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.obletix.sanshi.provider.GenericFileProvider", capFile));
            } else
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capFile));

            startActivityForResult(camera, 100);
        } catch (CodedCheckedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开本地相册
     */
    public void pickFromGallery(List<String> selectedPath) {
        try {
            checkAndRequestPermission(101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The cast requires the caller to pass an ArrayList; the picker receives the current
            // selection and maxCount.
            startActivityForResult(PhotoFolderActivity.createIntentWithCount(this, (ArrayList<String>) selectedPath, maxCount), 101);
        } catch (CodedCheckedException e) {
            e.printStackTrace();
        }
    }
}
