/*
 * Start and end callbacks for one download. The end call adds the response code and whether the
 * download was cancelled.
 */
package com.obletix.sanshi.listener;

import com.obletix.sanshi.request.SyncRequest;

/**
 * 文件下载开始/结束的监听
 */
public interface DownloadListener2 {
    void onStartDownload(int downloadId, String url, String savePath, SyncRequest request);

    void onFileDownloadResult(int downloadId, String url, String savePath, int responseCode, boolean cancelled,
                              SyncRequest request);
}
