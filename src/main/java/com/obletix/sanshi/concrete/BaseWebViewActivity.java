/*
 * Opens a web page in an activity whose header shows a title passed in by the caller.
 */
package com.obletix.sanshi.concrete;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.BaseWebActivity;

/**
 * 带标题的网页（如医学工具）。标题先显示传入的文字，页面加载出标题后由页面标题替换
 */
public class BaseWebViewActivity extends BaseWebActivity {

    /**
     * Puts the address under the key "URL" and the title under "title". initView reads "title"
     * back, so both sides must use the same key.
     */
    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                .putExtra("URL", url).putExtra("title", title));
    }

    @Override
    public void initView(Bundle arg0) {
        // The header text is set after super.initView, so the base setup runs first.
        super.initView(arg0);
        ((TextView) findViewById(R.id.common_header_title)).setText(getIntent().getStringExtra("title"));
    }
}
