/*
 * Downloads a URL to a file through a temporary file, resuming from the temp file's length and
 * renaming it on success. sendHttp either skips the download when the target exists and overwrite
 * is off, or resumes from downloadedLength; the downloader then calls onProgress with each chunk,
 * which opens the temp file on first use and writes at the resume offset, and onFinish closes it.
 * checkResponseCode finally moves the temp file onto the target. pause sets a volatile flag that
 * the downloading thread reads, and the transfer is aborted by a throw.
 */
package com.obletix.sanshi.request;

import android.text.TextUtils;

import com.obletix.sanshi.bean.HttpResponse;
import com.obletix.sanshi.error.CodedUncheckedException;
import com.obletix.sanshi.util.AppUtils;
import com.obletix.sanshi.util.LogUtil;
import com.obletix.sanshi.util.download.DownloadListener2;
import com.obletix.sanshi.util.download.HttpDownloader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.Random;

/**
 * 下载请求
 */
public abstract class FileDownloader extends SyncRequest implements SyncRequest.SyncObserver {
	//region 数据结构和生命周期
	/**
	 * 传空来，自动建立文件名
	 */
	public FileDownloader(String filePath, boolean overwrite) {
		super();
		addObserver(this);
		// An auto name is the download dir plus nanoTime plus a random int, and the temp path
		// appends ".tmp" to whichever name is used.
		boolean autoName = TextUtils.isEmpty(filePath);
		this.overwrite = overwrite;
		this.filePath = autoName ? AppUtils.getDownloadDir()
				.concat(String.valueOf(System.nanoTime()))
				.concat(String.valueOf(new Random().nextInt())) : filePath;
		this.tempPath = this.filePath.concat(".tmp");
		tempFile = new File(tempPath);
		targetFile = new File(this.filePath);
		// Resume state is kept only for a caller-given name without overwrite; otherwise
		// downloadedLength stays 0 and writing to the temp file starts at its beginning.
		if (autoName || overwrite)
			return;
		this.downloadedLength = tempFile.exists() ? tempFile.length() : 0L;
	}
	//endregion
	
	//region 公开接口
	
	public String getFilePath() {
		return filePath;
	}
	
	public String getTempPath() {
		return tempPath;
	}
	
	/**
	 * 获取文件总大小
	 */
	public long getTotalLength() {
		return totalLength;
	}
	
	/**
	 * 已下载的长度
	 */
	public long getDownloadedLength() {
		return downloadedLength;
	}
	
	/**
	 * 设置进度观察者
	 */
	public void setProgressListener(ProgressListener observer) {
		this.progressListener = observer;
	}
	//endregion
	
	//region 文件接口
	/**
	 * 下载进度回调
	 */
	protected void onProgress(long nowLength, long totalLength) {
	}
	
	/**
	 * 文件总长度回调
	 */
	public interface ProgressListener {
		long onTotalLength(long totalLen);
	}
	//endregion
	
	//region 重写HTTP流程
	@Override
	protected HttpResponse sendHttp(String url, DownloadListener2 downloadListener2) {
		HttpResponse response;
		if (!overwrite && targetFile.exists()) {
			// An existing target counts as fully downloaded: both lengths take its size, listeners
			// get one progress call, and a synthetic 200 lets checkResponseCode delete any
			// leftover temp.
			totalLength = downloadedLength = targetFile.length();
			if (progressListener != null) {
				progressListener.onTotalLength(totalLength);
			}
			onProgress(downloadedLength, totalLength);
			response = new HttpResponse(getRequestUrl(), "", 200);
		} else {
			HttpResponse response1 = HttpDownloader.resumeDownloadFrom(url, downloadedLength, downloadListener2);
			// 断点续传返回的206视为成功
			if (response1.getResponseCode() == 206) {
				response = new HttpResponse(response1.getUrl(), response1.getData(), 200);
			} else {
				response = response1;
			}
		}
		return response;
	}
	
	@Override
	public void onRequestComplete(String requestUrl, int responseCode, boolean isFile) {
	}
	
	@Override
	public void onProgress(byte[] out, int begin, int len, long overplus) throws IOException {
		if (file == null) {
			file = new RandomAccessFile(tempPath, "rw");
			file.seek(downloadedLength);
			// The total is the resumed length plus the overplus reported with the first chunk; for
			// example 4000 bytes resumed plus 6000 gives 10000.
			totalLength = downloadedLength + overplus;
			if (progressListener != null)
				progressListener.onTotalLength(totalLength);
			LogUtil.log(String.format(Locale.CHINA, "totalLen : %d", totalLength));
		}
		file.write(out, begin, len);
		downloadedLength += len;
		onProgress(downloadedLength, totalLength);
		// A pause only takes effect while bytes remain, by throwing a coded exception from this
		// callback; a pause during the last chunk does not stop it.
		if (downloadedLength < totalLength) {
			if (paused) {
				throw new CodedUncheckedException(-409700);
			}
		}
	}
	
	@Override
	public void onFinish() throws IOException {
		if (file != null) {
			try {
				file.close();
			} finally {
				// The field is cleared even if close fails, so a later download opens the temp
				// file afresh.
				file = null;
			}
		}
	}
	
	@Override
	protected void checkResponseCode(int responseCode) throws CodedUncheckedException {
		// Only a 200 moves the file. Without overwrite, if the target already exists, as in the
		// no-download path of sendHttp, a leftover temp is deleted. A missing temp or failed rename throws -409600.
		if (responseCode == 200) {
			if (!overwrite && targetFile.exists()) {
				tempFile.delete();
			} else if (tempFile.exists()) {
				if (!tempFile.renameTo(targetFile)) {
					if (overwrite) {
						tempFile.delete();
					}
					throw new CodedUncheckedException("权限不够，重命名失败", -409600);
				}
			} else {
				throw new CodedUncheckedException("缓存文件不存在，重命名失败", -409600);
			}
		}
	}
	//endregion
	
	//region 下载操作
	
	public void pause() {
		this.paused = true;
	}
	
	public void resume() {
		this.paused = false;
	}
	//endregion
	
	//region 私有变量
	/**
	 * 文件名
	 */
	private final String filePath;
	
	/**
	 * 临时文件名
	 */
	private final String tempPath;
	private final boolean overwrite;
	private File tempFile, targetFile;
	private long downloadedLength, totalLength;
	private RandomAccessFile file;
	private volatile boolean paused;
	// 进度监听
	private ProgressListener progressListener;
	//endregion
}
