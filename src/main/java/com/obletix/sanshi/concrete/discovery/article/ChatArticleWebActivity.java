/*
 * Variant of ArticleWebActivity opened from a chat. The chat id arrives as the "id" extra, so the
 * send button sends straight to it instead of opening the patient picker. Without an id, the
 * screen shows a toast and closes.
 */
package com.obletix.sanshi.concrete.discovery.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obletix.sanshi.R;

/**
 * 文章查看，主要用于聊天界面
 * 与ArticleWebActivity不同的是增添了参数id，直接将文章发送给该id
 */
public class ChatArticleWebActivity extends ArticleWebActivity {
    private String articleId;

    public static Intent createIntent(Context context, String title, String content,
                                          String imgUrl, String url, String id) {
        Intent intent = ArticleWebActivity.createIntent(context, title, content, imgUrl, url);
        // Keeps the parent's extras, switches the target class and then adds the chat id.
        intent.setClass(context, ChatArticleWebActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getStringExtra("id");
        // A null or empty id finishes the activity right after it is created.
        if (TextUtils.isEmpty(articleId)) {
            displayToast(R.string.require_id);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                sendArticle(articleId);
                break;
            default:
                // The back button and any other click fall through to the parent's handling.
                super.onClick(v);
                break;
        }
    }
}
