/*
 * Shows the page named by the `URL` extra in a WebView and exposes it to the JavaScript bridge
 * inherited from `JsInteractActivity`. `initView` sets the layout, attaches the view, download and
 * chrome clients, then hands the URL to `AppHelper.setupWebViewWithUa`. Back presses walk the web
 * history before leaving the activity. Full-screen video is shown by swapping the WebView for
 * `videoContainer`. Each finished page calls the `onLoadJavaScript` hook.
 */
package com.obletix.sanshi.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.util.AppHelper;
import com.obletix.sanshi.util.CustomWebViewClient;

public class BaseWebActivity extends JsInteractActivity implements View.OnClickListener, DownloadListener, ErrorListener,
        ResponseListener<Object> {

    protected WebView webView;

    private ViewGroup videoContainer;

    private ViewGroup.LayoutParams videoLayoutParam;

    /**
     * Stores the address under the `URL` key that `getUrl` reads back.
     */
    public static Intent getWebIntent(Context context, String url) {
        return new Intent(context, BaseWebActivity.class).putExtra("URL", url);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void initView(Bundle arg0) {
        super.initView(arg0);
        String url = getUrl();
        // An empty URL only shows a toast; setup still continues.
        if (TextUtils.isEmpty(url)) {
            displayToast(getString(R.string.common_empty_url));
        }
        // Must run before `findViewById`. A subclass that overrides `setContentView` must still
        // provide `common_web_view_id` and `video_id`.
        setContentView();
        webView = (WebView) findViewById(R.id.common_web_view_id);
        webView.setWebViewClient(new BaseWebViewClient2());
        webView.setDownloadListener(this);
        webView.setWebChromeClient(new ProgressChromeClient());
        videoContainer = (ViewGroup) findViewById(R.id.video_id);
        // -1 is `MATCH_PARENT`, so the video fills the container in both dimensions.
        videoLayoutParam = new ViewGroup.LayoutParams(-1, -1);
        AppHelper.setupWebViewWithUa(url, webView, this);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The layout already exists here, because `super.onCreate` ran `initView`. The layout must
        // contain `common_back`.
        ImageView back = (ImageView) findViewById(R.id.common_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
    }

    public void setContentView() {
        setContentView(R.layout.common_web_layout);
    }

    public String getUrl() {
        return getIntent().getStringExtra("URL");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // `webView` was assigned during `onCreate`, so it is non-null by the time resume and pause
        // forward to it.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first. The activity itself closes only when there is
        // no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private class BaseWebViewClient2 extends CustomWebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        @SuppressLint("AddJavascriptInterface")
        public void onPageFinished(WebView view, String url) {
            // Runs on every finished page load, including in-page navigations. Subclasses inject
            // scripts through the hook.
            onLoadJavaScript(view);
        }

    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onParseSuccess(Object result, int mark, ParseResult sanshiResult) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Downloads are handed to any external app that can view the URL.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open this address; the download is skipped.
        }
    }

    public void onLoadJavaScript(WebView webView) {

    }

    @JavascriptInterface
    @Override
    public void appHandler(String var) {
        super.appHandler(var);
    }

    protected class ProgressChromeClient extends ImageChooserWebChromeClient {
        /**
         * Holds the full-screen view and its callback between `onShowCustomView` and
         * `onHideCustomView`.
         */
        private View view;

        private WebChromeClient.CustomViewCallback callback;

        protected ProgressChromeClient(){
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only a non-empty page title replaces the header text.
            if (!TextUtils.isEmpty(title))
                ((TextView) findViewById(R.id.common_header_title)).setText(title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            if (videoContainer != null) {
                this.view = view;
                this.callback = customViewCallback;
                // The WebView is hidden while the custom view fills the container.
                webView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                videoContainer.addView(view, videoLayoutParam);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (videoContainer != null) {
                webView.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                // Removes the stored view and tells the WebView the custom view is gone, restoring
                // normal display.
                if (view != null)
                    videoContainer.removeView(view);
                if (callback != null)
                    callback.onCustomViewHidden();
            }

        }
    }


}
