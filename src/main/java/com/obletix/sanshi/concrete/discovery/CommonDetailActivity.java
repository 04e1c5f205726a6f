/*
 * Shows a web page under a title, both taken from the launching intent. launch builds that intent
 * and starts the activity directly. A send button is registered with this activity as its click
 * listener.
 */
package com.obletix.sanshi.concrete.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;

@Deprecated
public class CommonDetailActivity extends CustomTitleBarActivity implements View.OnClickListener {
    /**
     * Extra keys that launch writes and initView reads back.
     */
    public static final String TITLE_EXTRA = "title";
    public static final String URL_EXTRA = "url";
    private TextView titleView;

    private WebView webView;

    private TextView sendView;

    /**
     * Starts the activity directly instead of returning an intent, so callers cannot wait for a
     * result.
     */
    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonDetailActivity.class);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(URL_EXTRA, url);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_common_detail);

        titleView = (TextView) findViewById(R.id.common_header_title);
        webView = (WebView) findViewById(R.id.common_web_view);
        sendView = (TextView) findViewById(R.id.send);
        sendView.setOnClickListener(this);

        String str = getIntent().getStringExtra(TITLE_EXTRA);
        // A null or empty title extra shows as blank text.
        titleView.setText(TextUtils.isEmpty(str) ? "" : str);

        String url = getIntent().getStringExtra(URL_EXTRA);
        // Without a URL extra, the web view is left empty.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                break;

        }
    }
}
