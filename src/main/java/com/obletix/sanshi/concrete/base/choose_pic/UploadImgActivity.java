/*
 * Uploads a list of image files one at a time with PictureUploadRequest and reports the URLs
 * through onUploadFinished under the caller's request code. startUpload records a PendingUpload
 * and sends the first file. onParseSuccess stores each returned URL and sends the next file until
 * none remain.
 */
package com.obletix.sanshi.concrete.base.choose_pic;

import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.bean.FileTask;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PictureUploadRequest;
import com.obletix.sanshi.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UploadImgActivity extends LoadingActivity implements ResponseListener<Object> {
    private Map<Integer, PendingUpload> pendingUploads;

    public void startUpload(int requestCode, List<String> paths) {
        if (paths == null || paths.size() <= 0) return;

        // A new map on each call means only the latest upload is tracked; responses carrying an
        // earlier request code no longer match.
        pendingUploads = new TreeMap<>();
        pendingUploads.put(requestCode, new PendingUpload(requestCode, paths));

        // The request code doubles as the request type, which onParseSuccess uses to find this
        // upload.
        new PictureUploadRequest(requestCode, pendingUploads.get(requestCode).nextPath(), this, this, this).startRequest();
    }

    public void onUploadFinished(int requestCode, List<String> imgUrls) {

    }

    @Override
    public void onParseSuccess(Object result, int type, ParseResult request) {
        if (result instanceof FileTask && pendingUploads.containsKey(type)) {
            PendingUpload pendingUpload = pendingUploads.get(type);
            // Example: with paths a and b, a is sent first and b after a's URL arrives. After b's
            // URL, nextPath returns null and the two URLs are reported.
            pendingUpload.addUrl(((FileTask) result).getUrl());
            String nextPath = pendingUpload.nextPath();

            if (nextPath == null)
                onUploadFinished(type, pendingUpload.getUrls());
            else
                new PictureUploadRequest(type, nextPath, this, this, this).startRequest();
        }
    }

    private static class PendingUpload {
        int requestCode, total, index;
        List<String> paths;
        List<String> urls;

        PendingUpload(int requestCode, List<String> paths) {
            this.requestCode = requestCode;
            this.paths = paths;
            // A null path list counts as empty, so nextPath returns null at once.
            this.total = (paths == null ? new ArrayList<String>(0) : paths).size();
            this.index = 0;
            this.urls = new ArrayList<>(total);
        }

        void addUrl(String url) {
            // Duplicate URLs are dropped, so the reported list can be shorter than the path list.
            if (!urls.contains(url)) {
                urls.add(url);
            }
        }

        String nextPath() {
            // Each call advances index, so every path is handed out once, in list order.
            return index >= total ? null : paths.get(index++);
        }

        List<String> getUrls() {
            return urls;
        }
    }
}
