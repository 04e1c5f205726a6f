/*
 * Exercises the crop-and-upload chain. A button starts a crop session under request code 99 for up
 * to three images at a 1:3 aspect ratio. Each set of cropped results is previewed and uploaded
 * under request code 101, and the first uploaded URL is shown in the same ImageView.
 */
package com.obletix.sanshi.concrete.base.choose_pic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends TrimImgActivity {
    private ImageView previewView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crop outputs are named from this prefix; startCrop appends another nanosecond
                // stamp, and then the image index is added.
                startCrop(99, 3, new ArrayList<String>(3), 1, 3, AppUtils.getImageCacheDir().concat("avatar" + System.nanoTime()));
            }
        });

        previewView = (ImageView) findViewById(R.id.image);
    }

    @Override
    protected void setSelectedPaths(int requestCode, @Nullable List<String> images) {
        super.setSelectedPaths(requestCode, images);
        // Only the first cropped image is previewed; startUpload itself returns early on a null or
        // empty list.
        if (images != null)
            ImageLoader2.getInstance().displayImage(images.get(0), previewView);
        startUpload(101, images);
    }

    @Override
    protected void handleResult2(int requestCode, @Nullable List<String> images) {
        super.handleResult2(requestCode, images);
        // super runs first, so the crop session has already started before the first selected path
        // is logged.
        if (requestCode != 99 || images == null || images.isEmpty()) return;
        Log.d("TAG", images.get(0));
    }

    @Override
    public void onUploadFinished(int requestId, List<String> imageUrls) {
        super.onUploadFinished(requestId, imageUrls);
        if (requestId != 101) return;
        // The check above passes only for uploads started by setSelectedPaths under code 101.
        Log.d("TAG", "onPicUploadFinish: " + imageUrls.get(0));
        ImageLoader2.getInstance().displayImage(imageUrls.get(0), previewView);
    }
}
