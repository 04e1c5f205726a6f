/*
 * Web article viewer that can share the shown article into a private chat. createIntent stores the
 * URL, title, content and image URL as extras. Tapping send opens SendPatientListActivity for a
 * result. When a patient comes back, sendArticle builds a rich content message from the stored
 * extras and the page URL and sends it through RongIM. A successful send sets RESULT_OK and closes
 * the screen, while a failure only shows a toast.
 */
package com.obletix.sanshi.concrete.discovery.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.BaseWebActivity;
import com.obletix.sanshi.bean.Patient;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

/**
 * 文章查看
 */
public class ArticleWebActivity extends BaseWebActivity implements View.OnClickListener {
    /**
     * The URL goes under "URL". The title, content and image URL go under "title", "content" and
     * "avatar", which sendArticle reads back.
     */
    public static Intent createIntent(Context context, String title, String content, String imgUrl, String url) {
        Intent intent = new Intent(context, ArticleWebActivity.class).putExtra("URL", url);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("avatar",imgUrl);
        return intent;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.send_article_web_layout);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.send).setOnClickListener(this);
        findViewById(R.id.common_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                onBackPressed();
                break;
            case R.id.send:
                Intent intent = new Intent(this, SendPatientListActivity.class);
                // Request code 201 ties the patient picker's reply to its case in
                // onActivityResult.
                startActivityForResult(intent, 201);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. On RESULT_OK the data intent is read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 201:
                    // The picker returns a Patient Parcelable under the "patientId" key. Its
                    // numeric id, as text, becomes the chat target id.
                    Patient patient = data.getParcelableExtra("patientId");
                    if(patient != null){
                        sendArticle(String.valueOf(patient.getId()));
                    }

                    break;

            }
        }
    }

    /**
     * Protected so a subclass can send to a target id it already has, as ChatArticleWebActivity
     * does.
     */
    protected void sendArticle(String targetId) {
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String avatar = getIntent().getStringExtra("avatar");
        // Missing extras become empty strings, and the message link comes from getUrl().
        RichContentMessage richTextMessage = RichContentMessage.obtain(title == null ? "" : title, content == null ? "" : content,
                avatar == null ? "" : avatar, getUrl());
        // Always sent as a private conversation addressed to targetId.
        Message msg = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, richTextMessage);
        RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // On success the caller receives RESULT_OK and this screen closes. On error it
                // stays open, so the user can try again.
                displayToast("发送文章成功!");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                displayToast("发送文章失败!");
            }
        });
    }
}
