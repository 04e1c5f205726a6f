/*
 * Reports bytes written so far against the total for one download.
 */
package com.obletix.sanshi.listener;

import com.obletix.sanshi.request.SyncRequest;

/**
 * 文件下载进度监听
 */
public interface DownloadProgressListener {
    void onProgress(int downloadId, String url, String savePath, long bytesWritten, long total, SyncRequest request);
}
