package com.obletix.sanshi.util;

import android.webkit.WebViewClient;

/**
 * WebViewClient base of the app's web pages: links open inside the same WebView.
 */
public class CustomWebViewClient extends WebViewClient {
}
