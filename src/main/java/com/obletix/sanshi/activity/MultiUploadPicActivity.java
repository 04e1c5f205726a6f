/*
 * Lets the user fill several image containers, each with its own ImgAddFragment and maximum count,
 * and then uploads every chosen picture one at a time. Subclasses supply the targets and call
 * startPicUpload. They then get either onUploadSucceed with the URLs for each container or
 * onUploadFail. Camera and picker results come back through onActivityResult to the container
 * tapped last, which currentFragmentId tracks. The upload chain walks the targets in SparseArray
 * position order: next starts the first file of a container, and onParseSuccess requests each
 * following file and then the next container, so only one request is in flight at a time.
 */
package com.obletix.sanshi.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.PermissionAnnotation;
import com.obletix.sanshi.app.AppConstants;
import com.obletix.sanshi.bean.FileTask;
import com.obletix.sanshi.bean.ImgFragmentResult;
import com.obletix.sanshi.bean.ImgFragmentTarget;
import com.obletix.sanshi.concrete.image_picker.PhotoFolderActivity;
import com.obletix.sanshi.error.CodedCheckedException;
import com.obletix.sanshi.fragment.ImgAddFragment;
import com.obletix.sanshi.fragment.UploadImgFragment;
import com.obletix.sanshi.request.FileTaskRequest;
import com.obletix.sanshi.request.PictureUploadRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class MultiUploadPicActivity extends LoadingActivity implements ResponseListener<Object>{
    private String camPhotoPath;// 拍照的缓存文件
    /**
     * Containers from createImgFragmentTarget. A position in this array (keyAt order) is the
     * fragment index each upload request carries, while getCurrentFragment and pickPhoto look
     * entries up with a container id as key.
     */
    private SparseArray<ImgFragmentTarget> targets;
    /**
     * Upload results keyed by container id, one entry per target, created in onCreate and handed
     * whole to onUploadSucceed.
     */
    private SparseArray<ImgFragmentResult> results;
    /**
     * Container id of the container tapped last, saved across recreation so a camera or picker
     * result reaches the right fragment.
     */
    private int currentFragmentId;

    protected abstract SparseArray<ImgFragmentTarget> createImgFragmentTarget();

    /**
     * @param errorMsg 错误信息
     * @param errorCode 错误码
     */
    protected abstract void onUploadFail(String errorMsg, int errorCode);

    /**
     * @param desc 上传结果 <br>key 容器id<br>value
     *             ImgFragmentResult</br>
     */
    protected abstract void onUploadSucceed(SparseArray<ImgFragmentResult> desc);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored because the activity can be recreated while the camera or picker is open, and
        // the result handler needs both the file path and the container.
        if (savedInstanceState != null) {
            camPhotoPath = savedInstanceState.getString("cam_photo_path");
            currentFragmentId = savedInstanceState.getInt("current_fragment_id");
        }
        targets = createImgFragmentTarget();
        // Each target gets an empty result up front, so results.get(containerId) in the upload
        // path finds an entry for it.
        results = new SparseArray<>(targets.size());
        for (int i = 0; i < targets.size(); i++) {
            final ImgFragmentTarget target = targets.get(targets.keyAt(i));
            results.put(target.getContainerId(),
                    new ImgFragmentResult(target, new ArrayList<String>(0),
                            new ArrayList<String>(0)));
            // After recreation the fragment manager has already restored the fragment under the
            // target's tag, so reusing it avoids adding a second copy. The add listener below is
            // set on every creation, whether the fragment is new or restored.
            final ImgAddFragment restored = (ImgAddFragment) getSupportFragmentManager().findFragmentByTag(target.getTag());
            final ImgAddFragment fragment = (restored != null) ? restored : ImgAddFragment.newInstance(new String[0]);
            fragment.setOnAddListener(new ImgAddFragment.OnAddListener() {
                @Override
                public void onAdd(final List<String> selectedImages) {
                    UploadImgFragment uiF = new UploadImgFragment();
                    uiF.setListener(new UploadImgFragment.OnImageClickListener() {
                        @Override
                        public void onclick(int id, List<String> picUrl) {
                            // Recorded before anything is launched, so onActivityResult and
                            // pickPhoto act on this container.
                            currentFragmentId = target.getContainerId();
                            switch (id) {
                                case R.id.btn_id_0:
                                    // The add is refused once the fragment holds the maximum. For
                                    // example, with max 3 and 3 images, a toast shows the limit
                                    // instead of the camera opening.
                                    if (fragment.getImageCount() < target.getMaxCount()) {
                                        takePhoto();
                                    } else {
                                        displayToast(String
                                                .format(Locale.CHINA, "最多选择%d张", target.getMaxCount()));
                                    }
                                    break;
                                case R.id.btn_id_2:
                                    if (fragment.getImageCount() < target.getMaxCount()) {
                                        pickPhoto(picUrl);
                                    } else {
                                        displayToast(String
                                                .format(Locale.CHINA, "最多选择%d张", target.getMaxCount()));
                                    }
                                    break;
                            }
                        }
                    });
                    uiF.setSelectedImages(selectedImages);
                    // A time-based tag gives each shown sheet its own tag.
                    uiF.show(getSupportFragmentManager(), String.valueOf(System.currentTimeMillis()));
                }
            });
            // Only a new fragment is added; a restored one is already in its container.
            if (restored == null) {
                getSupportFragmentManager().beginTransaction().add(target.getContainerId(), fragment, target.getTag()).commit();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cam_photo_path", camPhotoPath);
        outState.putInt("current_fragment_id", currentFragmentId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode == RESULT_OK) {
            ImgAddFragment fragment = getCurrentFragment();
            if (fragment != null) {
                switch (requestCode) {
                    // Camera: the image is added only if a non-empty file exists at camPhotoPath.
                    case 100:
                        File photo = new File(camPhotoPath);
                        if (photo.exists() && photo.length() > 0) {
                            fragment.addImage(photo.getPath());
                        }
                        break;
                    case 101:
                        // Picker: the returned list replaces the fragment's images, since the
                        // picker is opened with the current selection passed in.
                        fragment.setImages(data.getStringArrayListExtra(AppConstants.IMAGE_FETCH_TAG));
                        break;
                    // The list under VIEW_IMAGE_TAG likewise replaces the images.
                    case 199:
                        fragment.setImages(data.getStringArrayListExtra(AppConstants.VIEW_IMAGE_TAG));
                        break;
                }
            }
        }
    }

    @Override
    public void onParseSuccess(Object dataElement, int resultType, ParseResult parseResult) {
        // 30 is the upload result type. The request carries the picture index back in its file
        // index and the fragment index in its file type. Example: fragment 0 with 3 paths uploads
        // indexes 0, 1, 2, then moves to fragment 1. After the last fragment, onUploadSucceed
        // runs.
        switch (resultType) {
            case PictureUploadRequest.TYPE_ID:
                FileTask task = (FileTask) dataElement;
                FileTaskRequest request = (FileTaskRequest) parseResult;
                int picIndex = request.getFileIndex();
                int fragmentIndex = request.getFileType();
                int containerId = getContainerId(fragmentIndex);
                ImgFragmentResult imgResult = results.get(containerId);
                List<String> paths = imgResult.getPaths();
                // URLs are appended in response order. This matches path order because the next
                // file is requested only after this response arrives.
                imgResult.getUrls().add(task.getUrl());
                // Example: with 3 paths, picIndex 2 is the last one, so the chain moves on to the
                // next container or finishes.
                if (picIndex < paths.size() - 1) {
                    ++picIndex;
                    new FileTaskRequest(fragmentIndex, picIndex, paths.get(picIndex), "", this,
                            this, this).startRequest();
                } else {
                    if (fragmentIndex < (targets.size() - 1)) {
                        next(fragmentIndex + 1);
                    } else {
                        onUploadSucceed(results);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailSession(String error, int errorCode, int resultType, ParseResult parseResult) {
        // A failed upload stops the chain, since no further request is started. URLs already
        // gathered stay in results until next clears them on the following run.
        super.onFailSession(error, errorCode, resultType, parseResult);
        switch (resultType) {
            case PictureUploadRequest.TYPE_ID:
                onUploadFail(error, errorCode);
                break;
        }
    }

    /**
     * 拍照
     */
    @PermissionAnnotation(requestCode = 100)
    public void takePhoto() {
        try {
            // If permissions are missing, this call requests them and throws, skipping the camera
            // launch. Once they are granted, PermissionHandlerActivity calls this annotated method
            // again for code 100.
            checkAndRequestPermission(100, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A new file name for each shot, built from the current time, in the image cache
            // directory. The camera writes the full image there through EXTRA_OUTPUT.
            camPhotoPath = AppUtils.getImageCacheDir().concat("up_load_image_").concat(String.valueOf(System.currentTimeMillis())).concat(".jpg");
            File photo = new File(camPhotoPath);
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, AppUtils.getUriForFile(takePicture, photo));
            startActivityForResult(takePicture, 100);
        } catch (CodedCheckedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 从图片选择器中读取图片
     */
    public void pickPhoto(List<String> selectedImages) {
        try {
            // Uses the max count of the current container, or 9 when no target matches
            // currentFragmentId.
            ImgFragmentTarget target = targets.get(currentFragmentId);
            // Throws and skips the picker when storage permission is missing.
            checkAndRequestPermission(101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Intent intent = PhotoFolderActivity.createIntentWithCount(this, (ArrayList<String>) selectedImages, (target == null) ? 9 : target.getMaxCount());
            startActivityForResult(intent, 101);
        } catch (CodedCheckedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Entry point for subclasses, starting at fragment index 0. The outcome arrives later through
     * onUploadSucceed or onUploadFail.
     */
    protected void startPicUpload() {
        next(0);
    }

    /**
     * Maps a position in targets to its fragment by tag. Returns null for an out-of-range index or
     * when no fragment has that tag.
     */
    private ImgAddFragment getFragment(int fragmentIndex) {
        if (fragmentIndex < 0 || fragmentIndex >= targets.size()) {
            return null;
        } else {
            ImgFragmentTarget target = targets.get(targets.keyAt(fragmentIndex));
            ImgAddFragment uploadFmt = null;
            if (target != null) {
                uploadFmt = (ImgAddFragment) getSupportFragmentManager().findFragmentByTag(target.getTag());
            }
            return uploadFmt;
        }
    }

    /**
     * Maps a position to its container id, or -1 when the position is out of range.
     */
    private int getContainerId(int fragmentIndex) {
        if (fragmentIndex < 0 || fragmentIndex >= targets.size()) {
            return -1;
        } else {
            ImgFragmentTarget target = targets.get(targets.keyAt(fragmentIndex));
            int tag = -1;
            if (target != null) {
                tag = target.getContainerId();
            }
            return tag;
        }
    }

    /**
     * Returns the fragment of the container tapped last, or null when currentFragmentId matches no
     * target key.
     */
    private ImgAddFragment getCurrentFragment() {
        ImgFragmentTarget target = targets.get(currentFragmentId);
        if (target != null) {
            return (ImgAddFragment) getSupportFragmentManager().findFragmentByTag(target.getTag());
        }
        return null;
    }

    private void next(int fragmentIndex) {
        // When no fragment exists for the index, nothing further runs and neither callback fires.
        final ImgAddFragment fragment = getFragment(fragmentIndex);
        if (fragment != null) {
            int containerId = getContainerId(fragmentIndex);
            ImgFragmentResult result = results.get(containerId);
            List<String> paths = fragment.getImages();
            // Copies the fragment's current images into the result. onParseSuccess indexes this
            // list, not the fragment. URLs from an earlier run are cleared.
            result.getPaths().clear();
            result.getUrls().clear();
            result.getPaths().addAll(paths);
            // An empty container is skipped and the chain moves straight to the next index. If
            // every container is empty, onUploadSucceed runs at once with empty URL lists.
            if (paths != null && paths.size() > 0) {
                new FileTaskRequest(fragmentIndex, 0, paths.get(0), "", this, this, this).startRequest();
            } else {
                if (fragmentIndex < (targets.size() - 1)) {
                    next(fragmentIndex + 1);
                } else {
                    onUploadSucceed(results);
                }
            }
        }
    }

    /**
     * Joins one container's uploaded URLs with commas, so [a, b] gives "a,b". A missing container
     * or an empty URL list gives an empty string.
     */
    public static String unionImgUrlParam(SparseArray<ImgFragmentResult> results, int containerId) {
        ImgFragmentResult result = results.get(containerId);
        StringBuilder sb = new StringBuilder();
        if (result != null && result.getUrls() != null) {
            for (String updateHeadUrl : result.getUrls()) {
                sb.append(updateHeadUrl).append(",");
            }
            // Drops the trailing comma. The size check keeps an empty builder from being trimmed.
            if (result.getUrls().size() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return sb.toString();
    }
}
