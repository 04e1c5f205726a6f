/*
 * Shares content through the Umeng share SDK. The string overload downloads the share image into
 * the image cache while the loading state shows, then calls the UMImage overload. That overload
 * picks the platforms for the media type and either shares straight to a single platform or opens
 * a chooser when there are several. onActivityResult passes every result to UMShareAPI, so the SDK
 * sees the outcome of the platform screens it opens.
 */
package com.obletix.sanshi.activity;

import android.content.Intent;

import com.obletix.sanshi.R;
import com.obletix.sanshi.listener.DownloadListener2;
import com.obletix.sanshi.request.FileDownloadTask;
import com.obletix.sanshi.request.SyncRequest;
import com.obletix.sanshi.util.AppUtils;
import com.obletix.sanshi.util.LogUtil;
import com.obletix.sanshi.util.Md5Util;
import com.obletix.sanshi.util.ShareMediaUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.List;

public abstract class ShareActivity extends LoadingActivity {

    /**
     * One callback shared by every share: success and cancel are only logged, and an error shows
     * its message as a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            LogUtil.log("share done : " + platform.toString());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            displayToast(t.getLocalizedMessage());
            t.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.log("share cancel" + platform.toString());
        }
    };

    public void newShare(final int mediaType, final String title, final String desc, final String targetUrl, String imgUrl) {
        // The file name comes from md5Upper of the target URL, so sharing the same link maps to
        // the same cache file name.
        String middleName = Md5Util.md5Upper(targetUrl);
        final String savePath = AppUtils.getImageCacheDir().concat("share_").concat(middleName);
        FileDownloadTask share = new FileDownloadTask(imgUrl, savePath);
        share.addDownloadListener(new DownloadListener2() {
            @Override
            public void onStartDownload(int netType, String url, String key, SyncRequest request) {
                onPreLoadObserver();
            }

            @Override
            public void onFileDownloadResult(int inNetType, String url, String enableUrl,
                                             int progress, boolean success, SyncRequest request) {
                onLoadFinishObserver();
                UMImage image;
                // A failed download still leads to a share, with the launcher icon as the image.
                if (success) {
                    image = new UMImage(ShareActivity.this, new File(savePath));
                } else {
                    image = new UMImage(ShareActivity.this, R.mipmap.ic_launcher);
                }
                newShare(mediaType, title, desc, targetUrl, image);
            }
        });
        share.startRequest();
    }

    public void newShare(int mediaType, String title, String desc, String targetUrl, UMImage image) {
        List<SHARE_MEDIA> shareList = ShareMediaUtils.getShareMediaList(mediaType);
        SHARE_MEDIA[] medias = new SHARE_MEDIA[shareList.size()];
        shareList.toArray(medias);
        // When the media type has no platforms, nothing is shown.
        if (medias.length < 1) return;
        ShareAction action = new ShareAction(this);
        // One platform is shared to directly; several are offered in the SDK's panel.
        if (medias.length == 1) {
            action.setPlatform(medias[0]);
        } else if (medias.length > 1) {
            action.setDisplayList(medias);
        }
        action.withTitle(title);
        action.withText(desc);
        action.withTargetUrl(targetUrl);
        if (image != null) {
            action.withMedia(image);
        }
        action.setCallback(shareListener);
        if (medias.length == 1) {
            action.share();
        } else if (medias.length > 1) {
            action.open();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
