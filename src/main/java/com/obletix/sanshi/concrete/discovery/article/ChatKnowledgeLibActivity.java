/*
 * Knowledge library list opened from a chat. The target id and conversation type come in as
 * extras, and the screen closes at once when the id is missing. Selected items arrive in
 * onItemsSelected, and each becomes a rich content message linking to its knowledge page on the
 * configured web domain, sent through RongIM. A successful send sets RESULT_OK and finishes the
 * screen, and a failure only shows a toast.
 */
package com.obletix.sanshi.concrete.discovery.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.obletix.sanshi.R;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.KnowledgeLibBean;
import com.obletix.sanshi.bean.Target;
import com.obletix.sanshi.util.UrlUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.List;
import java.util.Locale;

/**
 * 知识库列表
 */
public class ChatKnowledgeLibActivity extends KnowledgeLibActivity implements Target {
    /**
     * Retargets the parent's intent at this class and adds the target id and the Serializable
     * conversation type.
     */
    public static Intent createKnowledgeLibIntent(String targetId,
                                                  Conversation.ConversationType type, Context context, boolean needResult) {
        Intent intent = KnowledgeLibActivity.createIntent(context, needResult);
        intent.setClass(context, ChatKnowledgeLibActivity.class);
        intent.putExtra("id", targetId);
        intent.putExtra("type", type);
        return intent;
    }

    private String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetId = getIntent().getStringExtra("id");
        // Empty as well as null ids close the screen.
        if (TextUtils.isEmpty(targetId)) {
            displayToast(R.string.require_id);
            finish();
        }
    }

    @Override
    protected void onItemsSelected(List<KnowledgeLibBean> items) {
        // Each selected item is sent as its own message. An empty selection sends nothing and
        // leaves the screen open.
        for (KnowledgeLibBean bean:items) {
            // Example: id 7 with type "diet" gives the path
            // "/#/knowledge?questionId=7&category=diet", which is joined onto webDomain.
            String str =  UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                    String.format(Locale.CHINA, "/#/knowledge?questionId=%1$d&category=%2$s", bean.getId(), bean.getType()));
            // The question becomes the title and the answer the summary, and no image URL is sent.
            RichContentMessage richTextMessage = RichContentMessage.obtain(bean.getQuestion(), bean.getAnswer(), "", str);
            Conversation.ConversationType type = (Conversation.ConversationType) getIntent().getSerializableExtra("type");
            Message msg = Message.obtain(targetId, type, richTextMessage);
            RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    // The toast uses AppManager's instance, so it does not depend on this
                    // finishing activity. The 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(AppManager.getInstance(), "发送文章成功!", 0).show();
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    Toast.makeText(AppManager.getInstance(), "发送文章失败!", 0).show();
                }
            });
        }
    }

    @Override
    public String getTarget() {
        return targetId;
    }
}
