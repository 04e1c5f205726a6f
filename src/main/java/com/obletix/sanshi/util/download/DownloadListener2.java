/*
 * Receives downloaded bytes chunk by chunk, then one end signal. The constants size the read
 * buffer for full and resumed downloads.
 */
package com.obletix.sanshi.util.download;

import java.io.IOException;

/**
 * 文件下载状态监听
 */
public interface DownloadListener2{
    public static final int BUFFER_SIZE_LARGE = 400 * 1024;
    public static final int BUFFER_SIZE_SMALL = 100 * 1024;
    public void onProgress(byte[] buffer, int start, int len, long total) throws IOException;
    public void onFinish() throws IOException;
}
