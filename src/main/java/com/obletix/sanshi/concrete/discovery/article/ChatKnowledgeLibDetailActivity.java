/*
 * Knowledge detail screen opened from a chat. The intent carries the chat id under "id", and the
 * send button passes that id to the parent's sendToPatient. Other clicks keep the parent's
 * behaviour.
 */
package com.obletix.sanshi.concrete.discovery.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.KnowledgeLibBean;

/**
 * 知识详情
 */
@InitTitle(title = R.string.knowledge_lib_detail)
public class ChatKnowledgeLibDetailActivity extends KnowledgeLibDetailActivity {
    public static Intent createChatDetailIntent(Context context, KnowledgeLibBean bean, String id) {
        // Builds the parent's detail intent for the bean, retargets it at this class and adds the
        // chat id.
        Intent intent = KnowledgeLibDetailActivity.createIntent(context, bean);
        intent.setClass(context, ChatKnowledgeLibDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    private String knowledgeId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        knowledgeId = getIntent().getStringExtra("id");
        // Only a null id closes the screen here, so an empty string passes, unlike the
        // TextUtils.isEmpty checks in the other chat screens.
        if (knowledgeId == null) {
            displayToast(R.string.require_id);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send:
                sendToPatient(knowledgeId);
                break;
            default:
                // The back button and other clicks keep the parent's handling.
                super.onClick(v);
                break;
        }
    }
}
