/*
 * Downloads a URL to a file and fans events out to two listener lists. The constructor registers
 * the object with addObserver as its own SyncObserver; its onRequestStart and onRequestComplete
 * then forward the start and the final response code and cancel flag to every DownloadListener2.
 * Each written chunk is reported to every DownloadProgressListener. FileRequest does the writing
 * and keeps the running byte count; this class adds the id, the URL and the fan-out.
 */
package com.obletix.sanshi.request;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import com.obletix.sanshi.listener.DownloadListener2;
import com.obletix.sanshi.listener.DownloadProgressListener;

public class FileDownloadRequest extends FileRequest implements SyncRequest.SyncObserver {

    /**
     * This is the caller's id, and every listener gets it back, so one listener can serve several
     * downloads.
     */
    private final int downloadId;
    private String url;
    private final List<DownloadListener2> downloadListeners;
    private final List<DownloadProgressListener> progressListeners;

    public FileDownloadRequest(int requestId, String url, String savePath) {
        super(savePath);
        addObserver(this);
        this.downloadId = requestId;
        this.url = url;
        downloadListeners = new LinkedList<DownloadListener2>();
        progressListeners = new LinkedList<DownloadProgressListener>();
    }

    @Override
    public void onProgress(byte[] bytes, int offset, int length, long total) throws IOException {
        // The chunk is written first, so the getBytesWritten value passed to listeners already
        // includes it.
        super.onProgress(bytes, offset, length, total);
        for (DownloadProgressListener progressListener : progressListeners) {
            progressListener.onProgress(downloadId, getRequestUrl(), getSavePath(), getBytesWritten(), total, this);
        }
    }

    @Override
    public void onRequestStart(String url) {
        for (DownloadListener2 downloadListener : downloadListeners) {
            downloadListener.onStartDownload(downloadId, url, getSavePath(), this);
        }
    }

    @Override
    public void onRequestComplete(String url, int responseCode, boolean cancelled) {
        for (DownloadListener2 downloadListener : downloadListeners) {
            downloadListener.onFileDownloadResult(downloadId, url, getSavePath(), responseCode, cancelled, this);
        }
    }

    @Override
    public String getRequestUrl() {
        return url;
    }

    public void addDownloadListener(DownloadListener2 downloadListener) {
        // Null listeners are ignored, but duplicates are not checked, so a listener added twice is
        // called twice.
        if (downloadListener != null) {
            downloadListeners.add(downloadListener);
        }
    }

    public void removeDownloadListener(DownloadListener2 downloadListener) {
        if (downloadListener != null) {
            downloadListeners.remove(downloadListener);
        }
    }

    public void addProgressListener(DownloadProgressListener progressListener) {
        if (progressListener != null) {
            progressListeners.add(progressListener);
        }
    }

    public void removeProgressListener(DownloadProgressListener progressListener) {
        if (progressListener != null) {
            progressListeners.remove(progressListener);
        }
    }
}
