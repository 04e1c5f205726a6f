/*
 * Streams a response into a temporary file beside the save path and renames it into place when the
 * server answers 200. Chunks arrive through onProgress, which opens the temporary file on first
 * use and adds to a byte count that preRequest resets. onFinish closes the stream and
 * checkResponseCode does the rename. For any other response code, notifyObservers starts deleting
 * the temporary file on a background thread.
 */
package com.obletix.sanshi.request;

import android.text.TextUtils;

import com.obletix.sanshi.bean.Response;
import com.obletix.sanshi.error.CodedUncheckedException;
import com.obletix.sanshi.task.FileDeleteTask;
import com.obletix.sanshi.util.AppUtils;
import com.obletix.sanshi.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * 下载文件请求
 */
public abstract class FileRequest extends SyncRequest {

    private final String savePath;
    private final String tempPath;
    private FileOutputStream outputStream;
    private long bytesWritten;

    @Override
    protected void doRequestComplete(Object result) {
        notifyObservers((Response<Void>) result);
    }

    public FileRequest(String savePath) {
        // With no path given, the name is the download directory plus the nanosecond clock and a
        // random int, so two requests are unlikely to collide.
        this.savePath = TextUtils.isEmpty(savePath) ? AppUtils.getDownloadDir().concat(String.valueOf(System.nanoTime())).concat(String.valueOf(new Random().nextInt())) : savePath;
        this.tempPath = this.savePath.concat(".tmp");
        LogUtil.log(String.format("FileRequest save path : %s", this.savePath));
    }


    @Override
    public void onProgress(byte[] data, int offset, int count, long total) throws IOException {
        if (outputStream == null) {
            // Opened on the first chunk only, so a response with no data never creates the file.
            outputStream = new FileOutputStream(tempPath);
        }
        outputStream.write(data, offset, count);
        bytesWritten += count;
        onProgress(bytesWritten, total);
    }

    public String getSavePath() {
        return savePath;
    }

    public String getTempPath() {
        return tempPath;
    }

    @Override
    public void onFinish() throws IOException {
        if (outputStream != null) {
            try {
                outputStream.close();
            } finally {
                // The field is cleared even if close throws, so the next run opens a fresh stream.
                outputStream = null;
            }
        }
    }

    /**
     * This is a no-op hook, called with the running total after each chunk, and subclasses may
     * override it.
     */
    protected void onProgress(long bytesWritten, long total) {
    }

    @Override
    protected void checkResponseCode(int responseCode) throws CodedUncheckedException {
        if (responseCode == 200 && !new File(tempPath).renameTo(new File(savePath))) {
            throw new CodedUncheckedException("\u91cd\u547d\u540d\u5931\u8d25", -409600);
        }
    }

    @Override
    protected void notifyObservers(Response<Void> response) {
        super.notifyObservers(response);
        if (response.getResponseCode() != 200) {
            new Thread(new FileDeleteTask(tempPath)).start();
        }
    }

    @Override
    protected void preRequest() {
        bytesWritten = 0;
        super.preRequest();
    }

    public long getBytesWritten() {
        return bytesWritten;
    }
}
