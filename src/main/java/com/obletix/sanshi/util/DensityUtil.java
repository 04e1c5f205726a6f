/*
 * Converts dp to pixels, reads the screen width and prepares images for upload. decodeBitmap
 * shrinks a file by powers of two until its longer side is at most MAX_SIDE, and toBytes
 * JPEG-encodes the result at quality 85.
 */
package com.obletix.sanshi.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;

/**
 * 尺寸换算、屏幕尺寸和上传图片的编码
 */
public final class DensityUtil {
    /**
     * 上传图片的最大边长
     */
    private static final int MAX_SIDE = 1280;

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 is 5.0,
        // giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * @param offset 从屏幕宽度中减去的像素
     */
    public static int getScreenWidth(Activity activity, int offset) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels - offset;
    }

    public static int getScreenSize(Activity activity, int offset) {
        return getScreenWidth(activity, offset);
    }

    /**
     * 按最大边长缩小解码，解码失败返回null
     */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For example, for 4000×3000, 4000/1 and 4000/2 exceed 1280 but 4000/4 = 1000 does not, so
        // sample is 4. If bounds decoding fails, outWidth and outHeight are -1, sample stays 1 and
        // the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * JPEG编码
     */
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
