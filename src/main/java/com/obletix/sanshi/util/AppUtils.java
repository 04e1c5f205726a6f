/*
 * Collects app-wide helpers that use the Context from AppManager when none is passed. They cover
 * directory paths under the app's external files folder with an internal fallback, version and
 * device identifiers, file Uri sharing, image picking and cropping, and small UI helpers. The path
 * getters only build strings, except getApkDir, which creates its folder, and getPathFromUri,
 * which creates the image cache folder before copying. Failures are logged and turned into
 * defaults such as 0, "" or a fixed MAC string.
 */
package com.obletix.sanshi.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;

import com.obletix.sanshi.app.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * 应用目录、版本、设备标识、文件Uri、裁剪等工具方法。目录都以"/"结尾
 */
public final class AppUtils {
    public static final String FILE_PROVIDER_AUTHORITY = "com.obletix.sanshi.provider.GenericFileProvider";

    private AppUtils() {
    }

    private static Context app() {
        return AppManager.getInstance();
    }

    private static String getRootDir() {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to the internal files folder. The trailing separator lets each getter simply
        // append a folder name.
        File root = app().getExternalFilesDir(null);
        if (root == null) {
            root = app().getFilesDir();
        }
        return root.getAbsolutePath().concat(File.separator);
    }

    public static String getImageCacheDir() {
        return getRootDir().concat("image/");
    }

    public static String getObjectCacheDir() {
        return getRootDir().concat("object/");
    }

    public static String getDownloadDir() {
        return getRootDir().concat("download/");
    }

    public static String getApkDir() {
        // Creates the folder so an APK can be written there; mkdirs returns false without error if
        // the folder already exists.
        new File(getRootDir(), "apk").mkdirs();
        return getRootDir().concat("apk/");
    }

    public static String getHeadPicDir() {
        return getRootDir().concat("head/");
    }

    public static String getVoiceDir() {
        return getRootDir().concat("voice/");
    }

    public static String getAdApkPath(int versionCode) {
        // For example, versionCode 42 gives <root>/apk/sanshi_42.apk; Locale.CHINA keeps the
        // digits ASCII.
        return getApkDir().concat(String.format(Locale.CHINA, "sanshi_%d.apk", versionCode));
    }

    public static int getVersionCode() {
        return getVersionCode(app());
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设备标识：ANDROID_ID
     */
    public static String getDeviceId2(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId3() {
        return getDeviceId2(app());
    }

    /**
     * wlan0的MAC地址，读不到时为02:00:00:00:00:00
     */
    public static String getMacAddress2(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Only the wlan0 interface with a non-empty hardware address is used; every other
                // interface is skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits and a colon. Negative bytes still
                    // print as two digits because Formatter adds 256 to a negative Byte. For
                    // example, bytes 0x1A and 0xAB build "1A:AB:", and the trailing colon is
                    // removed next.
                    sb.append(String.format("%02X:", b));
                }
                return sb.deleteCharAt(sb.length() - 1).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static String getMacAddress3() {
        return getMacAddress2(app());
    }

    public static int getStatusBarHeight() {
        // Looks up the framework's status_bar_height dimension by name and returns 0 when that
        // resource does not exist.
        int id = app().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? app().getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view has to be attached to a window for the
            // keyboard to close.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void dialPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:".concat(phone)));
        // NEW_TASK lets callers pass a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 7.0及以上用FileProvider生成content Uri，并给intent加上读写授权
     */
    public static Uri getUriForFile(Intent intent, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return FileProvider.getUriForFile(app(), FILE_PROVIDER_AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    public static Intent getInstallApkIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The Uri is built with this same intent so that the read grant travels with it on 7.0 and
        // later.
        intent.setDataAndType(getUriForFile(intent, new File(path)), "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 取Uri对应的文件路径；拿不到路径的content Uri先复制到图片缓存目录
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks the provider for the MediaStore DATA column. A provider that lacks the column
            // may throw or return no path, and both cases fall through to copying the stream.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The copy goes to a unique name with no extension under the image cache, such as
        // <root>/image/pick_<nanoTime>.
        String path = getImageCacheDir().concat("pick_" + System.nanoTime());
        new File(path).getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            // in is null when the provider offers no stream; the loop is then skipped and an empty
            // file remains.
            while (in != null && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy deletes the partial file, but the path is still returned, so the
            // returned file may not exist.
            new File(path).delete();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * 调用系统裁剪，1:1，结果写入dst
     */
    public static void cropImage(Activity activity, File src, File dst, int requestCode) {
        // Both Uris go through getUriForFile on this intent, so on 7.0 and later the cropper gets
        // read access to src and write access to dst. return-data false sends the result to the
        // output file instead of the result intent.
        Intent cropper = new Intent("com.android.camera.action.CROP");
        cropper.setDataAndType(getUriForFile(cropper, src), "image/*");
        cropper.putExtra("crop", "true");
        cropper.putExtra("aspectX", 1);
        cropper.putExtra("aspectY", 1);
        cropper.putExtra("scale", true);
        cropper.putExtra("return-data", false);
        cropper.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropper.putExtra("output", getUriForFile(cropper, dst));
        cropper.putExtra("noFaceDetection", true);
        activity.startActivityForResult(cropper, requestCode);
    }

    /**
     * 列表项淡入动画
     */
    public static void setListAnimation(RecyclerView recyclerView) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        // Each item's fade starts 10% of 300 ms, i.e. 30 ms, after the previous item's.
        LayoutAnimationController controller = new LayoutAnimationController(animation, 0.1f);
        recyclerView.setLayoutAnimation(controller);
    }
}
