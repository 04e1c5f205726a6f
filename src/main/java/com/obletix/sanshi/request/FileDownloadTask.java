/*
 * Wraps FileDownloader with a task id, a URL and two listener lists. Progress callbacks reach
 * every DownloadProgressListener after the superclass has handled them, start callbacks go to
 * every DownloadListener2, and completion is passed to the superclass before the listeners hear
 * the result. Each listener call carries the task id and this task, so one listener can tell
 * several downloads apart.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.listener.DownloadListener2;
import com.obletix.sanshi.listener.DownloadProgressListener;
import com.obletix.sanshi.util.LogUtil;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class FileDownloadTask extends FileDownloader {

    /**
     * Identifier echoed to every listener call.
     */
    private final int taskId;
    private final List<DownloadListener2> downloadListeners;
    private final List<DownloadProgressListener> progressListeners;
    /**
     * Returned by getRequestUrl, which overrides the superclass accessor.
     */
    private String url;

    public FileDownloadTask(String url, String filePath) {
        // Task id defaults to 0 and overwrite is off.
        this(0, url, filePath);
    }

    public FileDownloadTask(int taskId, String url, String filePath) {
        this(taskId, url, filePath, false);
    }

    public FileDownloadTask(int taskId, String url, String filePath, boolean overwrite) {
        super(filePath, overwrite);
        this.taskId = taskId;
        this.url = url;
        // A LinkedList keeps listeners in the order they were added. A listener added twice is
        // notified twice, and each remove drops only one occurrence.
        downloadListeners = new LinkedList<>();
        progressListeners = new LinkedList<>();
        LogUtil.log(String.format("file save path : %1$s and url is : %2$s", filePath, url));
    }

    @Override
    public void onProgress(byte[] data, int offset, int count, long totalLength) throws IOException {
        // The superclass runs first, so any bookkeeping it does for this chunk is finished before
        // the listeners read getDownloadedLength and getTotalLength.
        super.onProgress(data, offset, count, totalLength);
        for (DownloadProgressListener progressListener : progressListeners) {
            // Listeners get the lengths from the getters, not from the count and totalLength
            // arguments.
            progressListener.onProgress(taskId, getRequestUrl(), getFilePath(), getDownloadedLength(), getTotalLength(), this);
        }
    }

    @Override
    public void onRequestStart(String requestUrl) {
        for (DownloadListener2 listener : downloadListeners) {
            listener.onStartDownload(taskId, getFilePath(), requestUrl, this);
        }
    }

    @Override
    public void onRequestComplete(String filePath, int requestCode, boolean requestSucceeded) {
        // This follows the same order as onProgress: superclass first, then listeners. The
        // listeners receive both the configured path from getFilePath and the filePath argument.
        super.onRequestComplete(filePath, requestCode, requestSucceeded);
        for (DownloadListener2 listener : downloadListeners) {
            listener.onFileDownloadResult(taskId, getFilePath(), filePath, requestCode, requestSucceeded, this);
        }
    }

    @Override
    public String getRequestUrl() {
        return url;
    }

    public void addDownloadListener(DownloadListener2 listener) {
        // Null listeners are ignored on both add and remove.
        if (listener != null) {
            downloadListeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadListener2 listener) {
        if (listener != null) {
            downloadListeners.remove(listener);
        }
    }

    public void addProgressListener(DownloadProgressListener listener) {
        if (listener != null) {
            progressListeners.add(listener);
        }
    }

    public void removeProgressListener(DownloadProgressListener listener) {
        if (listener != null) {
            progressListeners.remove(listener);
        }
    }
}
