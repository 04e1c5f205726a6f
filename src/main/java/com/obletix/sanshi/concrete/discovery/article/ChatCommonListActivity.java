/*
 * Picks items from the common list screen and sends each chosen item into a chat. The launching
 * intent carries the chat target id and conversation type alongside the parent's list settings,
 * and onCreate closes the screen when the id is missing. When the parent reports confirmed
 * selections, each item becomes a rich content message linking to a web page chosen by the list
 * type, sent through RongIM. A successful send sets RESULT_OK and finishes the screen, and
 * failures only show a toast.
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
import com.obletix.sanshi.bean.CommonListsBean;
import com.obletix.sanshi.bean.Target;
import com.obletix.sanshi.util.UrlUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 打开CommonListsActivity对象并获取选择后的返回结果列表，然后发送消息
 */
public class ChatCommonListActivity extends CommonListsActivity implements Target {
    /**
     * Builds the parent's intent and retargets it at this class. The conversation type is stored
     * as a Serializable extra and read back for each message.
     */
    public static Intent createCommonListIntent(String targetId, Conversation.ConversationType type, Context context, int type_item, boolean needResult) {
        Intent intent = CommonListsActivity.createIntent(context, type_item, needResult);
        intent.setClass(context, ChatCommonListActivity.class);
        intent.putExtra("id", targetId);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Chat target for every message sent here; getTarget also returns it.
     */
    private String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(targetId)) {
            displayToast(R.string.require_id);
            finish();
        }
    }

    @Override
    protected void onSelectionConfirmed(int type_item, List<CommonListsBean> result_list) {
        // Each item is sent as its own message. An empty list sends nothing and leaves the screen
        // open.
        for (Iterator iterator = result_list.iterator(); iterator.hasNext(); ) {
            CommonListsBean bean = (CommonListsBean) iterator.next();
            // For types other than 1, 2 or 3, the item's own URL is kept as the link.
            String url = bean.getUrl();
            switch (type_item) {
                case 1:
                    // Type 1 links to a food page: an id of 42 gives the path "/#/food?foodId=42",
                    // which joinPaths appends to the configured webDomain. The fixed locale keeps
                    // the digit formatting independent of the device's locale.
                    url = UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                            String.format(Locale.CHINA, "/#/food?foodId=%1$d", bean.getId()));
                    break;
                case 2:
                    // Type 2 links to an exercise article page by articleId.
                    url = UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                            String.format(Locale.CHINA, "/#/exercise-article?articleId=%1$d", bean.getId()));
                    break;
                case 3:
                    // Type 3 links to a patient note page by noteId.
                    url = UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                            String.format(Locale.CHINA, "/#/patient-note?noteId=%1$d", bean.getId()));
                    break;
            }
            // The message link is the web page built for the item's type.
            RichContentMessage richTextMessage = RichContentMessage.obtain(bean.getTitle(), bean.getIntro(),
                   bean.getMaterialResourceUrl(), url);
            // The conversation type stored by createCommonListIntent decides which kind of
            // conversation receives the message.
            Conversation.ConversationType type = (Conversation.ConversationType) getIntent().getSerializableExtra("type");
            Message msg = Message.obtain(targetId, type, richTextMessage);
            RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    // Uses AppManager's instance as the toast context instead of this activity,
                    // which may already be finishing. The 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(AppManager.getInstance(), "发送文章成功!", 0).show();
                    // Each successful send repeats these calls. After the first one, the activity
                    // is already finishing.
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
