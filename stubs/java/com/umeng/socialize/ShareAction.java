// Stand-in for the Umeng share action: holds what is to be shared; with no platform SDK present,
// share() and open() report the share as cancelled to the listener; the last one shown is kept in
// "shown" (what a platform panel would have shown).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private String title, text, targetUrl;
    private UMImage media;
    private UMShareListener callback;
    public static ShareAction shown;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction setDisplayList(SHARE_MEDIA... list) { this.displayList = list; return this; }

    public ShareAction withTitle(String title) { this.title = title; return this; }

    public ShareAction withText(String text) { this.text = text; return this; }

    public ShareAction withTargetUrl(String targetUrl) { this.targetUrl = targetUrl; return this; }

    public ShareAction withMedia(UMImage media) { this.media = media; return this; }

    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    public String getTargetUrl() { return targetUrl; }

    public void share() {
        shown = this;
        if (callback != null && platform != null) callback.onCancel(platform);
    }

    public void open() {
        shown = this;
        if (callback != null && displayList != null && displayList.length > 0) callback.onCancel(displayList[0]);
    }
}
