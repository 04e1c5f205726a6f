package com.obletix.sanshi.concrete.discovery.timeline;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.annotation.PermissionAnnotation;
import com.obletix.sanshi.app.AppConstants;
import com.obletix.sanshi.error.CodedCheckedException;
import com.obletix.sanshi.bean.DoctorTimelineBean;
import com.obletix.sanshi.bean.FileTask;
import com.obletix.sanshi.concrete.image_picker.PhotoFolderActivity;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.LoadListener;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.MomentPostRequest;
import com.obletix.sanshi.request.FileTaskRequest2;
import com.obletix.sanshi.request.PictureUploadRequest;
import com.obletix.sanshi.fragment.ImgAddFragment;
import com.obletix.sanshi.fragment.UploadImgFragment;
import com.obletix.sanshi.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@InitTitle(title = R.string.send_post, rightText = R.string.common_send)
public class SendPostActivity extends LoadingActivity implements View.OnClickListener,
        ResponseListener<Object>, ImgAddFragment.OnAddListener, UploadImgFragment.OnImageClickListener {

    public static final int REQUEST_PICK_IMAGE = 200;
    public static final int MAX_IMAGE_COUNT = 9;

    protected EditText contentEdit;

    private ImgAddFragment imageFragment;
    private String photoPath;
    private List<String> imagePaths;
    private ArrayList<String> uploadedUrls = new ArrayList<>();

    public static Intent createIntent(Context context, String name) {
        Intent intent = new Intent(context, SendPostActivity.class);
        intent.putExtra("name", name);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photo_path");
        }
        setContentView(R.layout.activity_send_posts);
        findViewById(R.id.common_header_right_text).setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.common_edit_text_view);
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(R.id.common_frame_layout) instanceof ImgAddFragment) {
            imageFragment = (ImgAddFragment) getSupportFragmentManager().findFragmentById(R.id.common_frame_layout);
            imageFragment.setOnAddListener(this);
            return;
        }
        imageFragment = ImgAddFragment.newInstance(new String[0]);
        imageFragment.setOnAddListener(this);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.common_frame_layout, imageFragment, String.format(Locale.CHINA, "img_%d", System.currentTimeMillis()))
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                String content = contentEdit.getText() == null ? ""
                        : contentEdit.getText().toString().trim();
                // The image list is captured at send time. Every later upload callback indexes
                // into this snapshot.
                imagePaths = imageFragment.getImages();
                // allowEmptyContent is an override point. When it returns false, a post with no
                // text and no images is not blocked here.
                if (allowEmptyContent()
                        && TextUtils.isEmpty(content)
                        && imagePaths.isEmpty()) {
                    displayToast("请输入内容或者添加图片");
                    return;
                }
                hideSoftInput(contentEdit);
                if (!imagePaths.isEmpty()) {
                    uploadedUrls.clear();
                    // Images upload one at a time, starting at index 0. The text rides along on
                    // the request so the last callback can submit it.
                    FileTaskRequest2 fileTaskRequest = new FileTaskRequest2(0, imagePaths.get(0), content, this, this, this);
                    fileTaskRequest.startRequest();

                } else {
                    //Nothing to upload and start to submit.
                    submitPost(content, new ArrayList<String>(0), this, this, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_path", photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100://拍照返回
                    // photoPath was set in takePhoto. A missing or zero-length file, as after a
                    // cancelled capture, adds nothing.
                    File imageFile = new File(photoPath);
                    if (imageFile.exists() && imageFile.length() > 0) {
                        imageFragment.addImage(imageFile.getPath());
                    }
                    break;
                case 101://相册返回
                    ArrayList<String> paths = data.getStringArrayListExtra(AppConstants.IMAGE_FETCH_TAG);
                    // The picker result replaces the whole image list instead of appending to it.
                    imageFragment.setImages(paths);
                    break;
                case 199:
                    ArrayList<String> resultPaths = data.getStringArrayListExtra(AppConstants.VIEW_IMAGE_TAG);
                    imageFragment.setImages(resultPaths);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAdd(List<String> images) {
        UploadImgFragment imgFragment = new UploadImgFragment();
        imgFragment.setListener(this);
        imgFragment.setSelectedImages(images);
        imgFragment.show(getSupportFragmentManager(), String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onclick(int id, List<String> images) {
        switch (id) {
            case R.id.btn_id_0://拍照
                // The camera adds one image, so it is refused once MAX_IMAGE_COUNT images are
                // present. The picker enforces the limit itself through the count it is given.
                if (imageFragment.getImageCount() < MAX_IMAGE_COUNT) {
                    takePhoto();
                } else {
                    displayToast(String.format(Locale.CHINA, "最多选择%d张", MAX_IMAGE_COUNT));
                }
                break;
            case R.id.btn_id_2:
                pickPhotos(images);
                break;
        }
    }


    /**
     * Each successful upload adds its URL and starts the next index until the last one. For 3
     * images, indexes 0, 1 and 2 upload in turn, and after index 2 (size - 1) the post is
     * submitted with 3 URLs.
     */
    @Override
    public void onParseSuccess(Object data, int action, ParseResult result) {
        switch (action) {
            case PictureUploadRequest.TYPE_ID:
                FileTask task = (FileTask) data;
                FileTaskRequest2 request = (FileTaskRequest2) result;
                uploadedUrls.add(task.getUrl());
                int requestedFileIndex = request.getFileIndex();
                String content = request.getContent();
                if (requestedFileIndex < imagePaths.size() - 1) {
                    int fileIndex = requestedFileIndex + 1;
                    FileTaskRequest2 request1 = new FileTaskRequest2(fileIndex,
                            imagePaths.get(fileIndex), content, this, this, this);
                    request1.startRequest();
                    return;
                } else {
                    //The upload tasks are done and is ready to submit.
                    submitPost(content, uploadedUrls, this, this, this);
                }
                break;
            case MomentPostRequest.REQUEST_CODE:
                // Success sets RESULT_OK, which makes DoctorTimelineActivity refresh its timeline.
                displayToast("发布成功");
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @PermissionAnnotation(requestCode = 100)
    public void takePhoto() {
        try {
            // If the permission check throws, the camera is not launched and the exception is only
            // printed.
            checkAndRequestPermission(100, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // A timestamped file name keeps each capture separate. The path is kept in a field so
            // onActivityResult can find the file.
            photoPath = AppUtils.getImageCacheDir().concat("up_load_image_")
                    .concat(String.valueOf(System.currentTimeMillis())).concat(".jpg");
            File file = new File(photoPath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT, the camera writes the full image to this file instead of
            // returning it in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtils.getUriForFile(intent, file));
            startActivityForResult(intent, 100);
        } catch (CodedCheckedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 最多选择9张图片
     */
    public void pickPhotos(List<String> images) {
        try {
            checkAndRequestPermission(101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Intent intent = PhotoFolderActivity.createIntentWithCount(this, (ArrayList<String>) images, MAX_IMAGE_COUNT);
            startActivityForResult(intent, 101);
        } catch (CodedCheckedException e) {
            e.printStackTrace();
        }
    }


    protected boolean allowEmptyContent() {
        return true;
    }

    /**
     * Both the no-image path and the final upload callback end here. Subclasses can override this
     * to post elsewhere.
     */
    protected void submitPost(String content, List<String> urls, ErrorListener errorListener,
                              LoadListener loadListener, ResponseListener<? super DoctorTimelineBean> listener) {
        MomentPostRequest request = new MomentPostRequest(content, urls, errorListener,
                loadListener, listener);
        request.startRequest();
    }

}
