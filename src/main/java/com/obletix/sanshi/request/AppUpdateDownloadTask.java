/*
 * Starts the download for a Version, but only when nothing exists yet at its target path; any file
 * already there, whatever its content, stops the download.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.bean.Version;

import java.io.File;

public class AppUpdateDownloadTask implements Runnable {
    private Version version;

    public AppUpdateDownloadTask(Version version) {
        this.version = version;
    }

    @Override
    public void run() {
        AppDownloadRequest request = new AppDownloadRequest(version.getUrl(), version.getVersionCode(), version.getMd5());
        if (!new File(request.getFilePath()).exists()) {
            request.startRequest();
        }
    }
}
