/*
 * Downloads an app package to a path derived from its version code and checks the finished file
 * against an expected MD5 before telling observers. On a mismatch the file is deleted and
 * observers get an error response instead of the original. Separately, notifyObservers deletes the
 * file on a new thread when the response carries one particular code, after observers have been
 * told.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.app.ResultCodes;
import com.obletix.sanshi.bean.Response;
import com.obletix.sanshi.task.FileDeleteTask;
import com.obletix.sanshi.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppDownloadRequest extends FileDownloadTask {
    /**
     * Expected hex digest; a null or blank value turns the check off.
     */
    private String md5;

    @Override
    protected void doRequestComplete(Object data) {
        // The cast is unchecked, so data that is not a Response throws ClassCastException here.
        Response response = (Response) data;
        String path = getFilePath();
        // The check runs only when a file exists. The deletion runs on this thread and finishes
        // before observers are notified.
        if (path != null && new File(path).exists() && !matchesMd5(path)) {
            new FileDeleteTask(path).run();
            // The package is gone, so observers hear of a failure.
            response = new Response<>(ResultCodes.ERROR_CODE_UNKNOWN, "MD5 mismatch", null);
        }
        notifyObservers(response);
    }

    private boolean matchesMd5(String path) {
        if (md5 == null || md5.trim().length() == 0) {
            return true;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            // Reading in 8192-byte chunks keeps a large package from being held in memory at once.
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking gives 0 to 255 and %02x pads to two lowercase digits, so byte -1 becomes
                // "ff" and 5 becomes "05"; the 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equalsIgnoreCase(md5.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            // A read failure counts as a mismatch, so the caller deletes the file.
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public AppDownloadRequest(String url, int versionCode, String md5) {
        // The target path comes from AppUtils.getAdApkPath for the version code, and the expected
        // digest is kept for the completion check.
        super(0, url, AppUtils.getAdApkPath(versionCode));
        this.md5 = md5;
    }

    @Override
    protected void onProgress(long progress, long max) {
        super.onProgress(progress, max);
    }

    @Override
    protected void notifyObservers(Response<Void> response) {
        super.notifyObservers(response);
        // remove the downloaded file when the server answers with this code
        if (response.getResponseCode() == -409800) {
            new Thread(new FileDeleteTask(getFilePath())).start();
        }
    }
}
