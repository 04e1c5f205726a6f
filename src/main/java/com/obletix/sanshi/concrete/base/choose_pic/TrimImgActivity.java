/*
 * Adds cropping to ChooseImgActivity. After the user picks images, each one goes in turn to the
 * system crop activity at a fixed aspect ratio, and the files cropped successfully are delivered
 * through setSelectedPaths. startCrop records the ratio and output prefix, handleResult2 builds
 * one output path per image and starts the first crop, and onActivityResult advances cropIndex
 * until every image has been handled.
 */
package com.obletix.sanshi.concrete.base.choose_pic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obletix.sanshi.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TrimImgActivity extends ChooseImgActivity {
    /**
     * Activity request code for each crop step; ChooseImgActivity's result switch has no case for
     * it, so only the case below acts on it.
     */
    public static final int CROP_REQUEST_CODE = 8874;

    private int aspectX;
    private int aspectY;
    private String cropPrefix;

    /**
     * One output path per selected image; a slot is set to null when its crop does not return
     * RESULT_OK.
     */
    private List<String> croppedPaths;
    private int cropIndex = 0;

    protected void startCrop(int requestCode, int maxCount, @NonNull List<String> alreadySelected, int aspectX, int aspectY, String cropPrefix) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        // A nanosecond stamp is added so each session writes to its own files; image i is cropped
        // to this prefix followed by i.
        this.cropPrefix = cropPrefix.concat(String.valueOf(System.nanoTime()));
        showUploadDialog(requestCode, maxCount, alreadySelected);
    }

    @Override
    protected void handleResult2(int requestCode, @Nullable List<String> images) {
        super.handleResult2(requestCode, images);
        if (images != null && !images.isEmpty()) {
            int size = images.size();

            // super.handleResult2 has already stored the images in selectedPaths, which
            // onActivityResult reads for the later crops.
            cropIndex = 0;
            croppedPaths = new ArrayList<>(size);

            for (int i = 0; i < size; i++)
                croppedPaths.add(cropPrefix.concat(String.valueOf(i)));
            cropImage(new File(images.get(0)), new File(croppedPaths.get(0)), CROP_REQUEST_CODE);
        }
    }

    /**
     * @param images paths after crop
     */
    protected void setSelectedPaths(int requestCode, @Nullable List<String> images) {
        selectedPaths = images;
    }

    /**
     * aspectX, aspectY, scale, return-data, outputFormat, output, crop
     *
     * @param srcImg origin
     * @param destImg dest
     */
    protected void cropImage(File srcImg, File destImg, int requestCode) {
        Intent cropper = new Intent("com.android.camera.action.CROP");
        cropper.setDataAndType(AppUtils.getUriForFile(cropper, srcImg), "image/*");
        cropper.putExtra("crop", "true");
        cropper.putExtra("aspectX", aspectX);
        cropper.putExtra("aspectY", aspectY);
        cropper.putExtra("scale", true);
        // Setting return-data to false asks the cropper to write to the output URI instead of
        // returning a bitmap in the result.
        cropper.putExtra("return-data", false);
        cropper.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        cropper.putExtra("output", AppUtils.getUriForFile(cropper, destImg));
        cropper.putExtra("noFaceDetection", true);
        startActivityForResult(cropper, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CROP_REQUEST_CODE:
                if (resultCode != RESULT_OK)
                    croppedPaths.set(cropIndex, null);
                cropIndex++;
                if (cropIndex < croppedPaths.size()) {
                    cropImage(new File(selectedPaths.get(cropIndex)), new File(croppedPaths.get(cropIndex)), CROP_REQUEST_CODE);
                } else {
                    // Example: three images with the second crop canceled leave croppedPaths as
                    // p0, null, p2, so setSelectedPaths receives p0 and p2. If every crop fails,
                    // it is not called.
                    List<String> written = new ArrayList<>(croppedPaths.size());
                    for (String path : croppedPaths)
                        if (path != null)
                            written.add(path);
                    if (!written.isEmpty())
                        setSelectedPaths(this.requestCode, written);
                }
        }
    }
}
