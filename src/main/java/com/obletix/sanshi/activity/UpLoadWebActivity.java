/*
 * Answers HTML file inputs in a WebView with a photo from the camera or the gallery.
 * ImageChooserWebChromeClient stores the page's callback and shows a sheet with both choices. The
 * chosen action runs once its permissions are granted and returns through onActivityResult, which
 * hands the file to the page. Paths that end without a usable file answer the pending callback
 * with null through cancelInteractWithWeb.
 */
package com.obletix.sanshi.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.PermissionAnnotation;
import com.obletix.sanshi.error.CodedCheckedException;
import com.obletix.sanshi.fragment.BaseUploadFragment;
import com.obletix.sanshi.fragment.UploadAvatarFragment;
import com.obletix.sanshi.util.AppUtils;

import java.io.File;
import java.util.Locale;

public abstract class UpLoadWebActivity extends ShareActivity {
    private UploadAvatarFragment uploadAvatarFragment;
    private ValueCallback<Uri> mUploadMessage;// 表单的数据信息
    private ValueCallback<Uri[]> mUploadCallbackAboveL;//表单的数据信息
    /**
     * Path the camera writes to, read back for request code 100.
     */
    private String cameraTmpFile;

    /**
     * When set on a WebView, routes its file input requests to this activity's chooser sheet.
     */
    public class ImageChooserWebChromeClient extends WebChromeClient{
        /**
         * The three openFileChooser forms cover different argument lists, and each stores the
         * single-Uri callback.
         */
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            selectImgFetchWay();
        }

        @SuppressWarnings("unused")
        public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            selectImgFetchWay();
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            selectImgFetchWay();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app will answer filePathCallback, which is why
            // the exits below call it.
            mUploadCallbackAboveL = filePathCallback;
            selectImgFetchWay();
            return true;
        }
    }

    protected abstract WebView getWebView();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result answers the page with null.
        if (resultCode != RESULT_OK) {
            cancelInteractWithWeb();
        } else {
            switch (requestCode) {
                case 100:
                    // Results are ignored when no page callback is waiting.
                    if (mUploadMessage != null || mUploadCallbackAboveL != null) {
                        // A null cameraTmpFile becomes an empty path, which fails the existence
                        // check and so answers null.
                        onReceiveImgSelect(new File(cameraTmpFile == null ? "" : cameraTmpFile));
                    }
                    break;
                case 101:
                    if (mUploadMessage != null || mUploadCallbackAboveL != null) {
                        // With no data, the page is answered with null.
                        if (null == data) {
                            cancelInteractWithWeb();
                            return;
                        }
                        Uri result = data.getData();
                        if (null != result) {
                            // The content Uri is turned into a file path, so the page receives a
                            // file Uri.
                            onReceiveImgSelect(new File(AppUtils.getPathFromUri(this, result)));
                        } else {
                            cancelInteractWithWeb();
                        }
                    }
                    break;
            }
        }
    }

    @PermissionAnnotation(requestCode = 100)
    public void takePhotos() throws CodedCheckedException {
        checkAndRequestPermission(100, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // nanoTime in the name gives each shot its own file.
        cameraTmpFile = AppUtils.getImageCacheDir().concat(String.valueOf(System.nanoTime())).concat("_web_upload.jpg");
        File photo = new File(cameraTmpFile);
        Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camIntent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtils.getUriForFile(camIntent, photo));
        startActivityForResult(camIntent, 100);
    }

    @PermissionAnnotation(requestCode = 101)
    public void pickPhoto() throws CodedCheckedException {
        checkAndRequestPermission(101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opens the system gallery; the picked Uri comes back under code 101.
        Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(imageIntent, 101);
    }

    /**
     * A refused camera or storage permission answers the page with null, so its file input works
     * again.
     */
    @Override
    protected void onRequestPermissionFail(int requestCode) {
        super.onRequestPermissionFail(requestCode);
        cancelInteractWithWeb();
    }

    private void onReceiveImgSelect(File photo) {
        // Only an existing, non-empty file is delivered; otherwise the page is answered with null.
        if (photo != null && photo.exists() && photo.length() > 0) {
            Uri uri = Uri.fromFile(photo);
            // Each callback is cleared after its answer, so a request is answered at most once.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            }
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
                mUploadCallbackAboveL = null;
            }
        } else {
            cancelInteractWithWeb();
        }
    }

    private void selectImgFetchWay() {
        // The sheet is created once and reused, with its listener bound at creation.
        if (uploadAvatarFragment == null) {
            uploadAvatarFragment = new UploadAvatarFragment();
            uploadAvatarFragment.setUploadClickListener(new BaseUploadFragment.UploadClickListener() {
                @Override
                public void onclick(int id) {
                    try {
                        switch (id) {
                            case R.id.btn_id_0://拍照
                                takePhotos();
                                break;
                            case R.id.btn_id_2:
                                pickPhoto();//从图片读取
                                break;
                            // Any other button answers the page with null.
                            default:
                                cancelInteractWithWeb();
                                break;
                        }
                    } catch (CodedCheckedException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // A time-based tag gives each show its own tag.
        uploadAvatarFragment.show(getSupportFragmentManager(), String.format(Locale.CHINA, "select_upload_way_%d", System.nanoTime()));
    }

    /**
     * Sends null to whichever callback is pending and clears it.
     */
    private void cancelInteractWithWeb() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }
}
