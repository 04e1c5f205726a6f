/*
 * Chat variant of the phrase screen that lets the user pick one phrase and send it as a text
 * message to a conversation. Each tab page is a ChatPhraseFragment whose adapter reports picks to
 * onPhraseSelected, which keeps the latest one in current. The header's right text starts the
 * send, using the conversation id and type from the intent built by createIntent. A successful
 * send returns RESULT_OK to the caller and closes the screen.
 */
package com.obletix.sanshi.concrete.my.phrase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.SingleChoicePhraseAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.PhraseTypeListBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

@InitTitle(b = R.string.high_frequency_words, d = R.string.common_send2)
public class ChatPhraseMainActivity extends PhraseMainActivity implements SingleChoicePhraseAdapter.PhraseSelectListener {

    /**
     * Last phrase picked in any tab. It is null until the first pick, and the send is skipped
     * while it is null.
     */
    private PhraseTypeListBean.PhraseListBean current;

    /**
     * The type enum travels as a Serializable extra under "type" and is read back only at send
     * time.
     */
    public static Intent createIntent(Context context, Conversation.ConversationType type, String targetId) {
        Intent intent = new Intent(context, ChatPhraseMainActivity.class);
        intent.putExtra("id", targetId);
        intent.putExtra("type", type);
        return intent;
    }

    private String targetId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The parent has just made the add icon visible. Hiding it here removes the new-phrase
        // entry from this screen, and the right text becomes the send button.
        findViewById(R.id.common_header_right_icon).setVisibility(View.GONE);
        findViewById(R.id.common_header_right_text).setOnClickListener(this);
        targetId = getIntent().getStringExtra("id");
    }

    @Override
    protected Fragment createFragment(List<PhraseTypeListBean.PhraseListBean> phrases) {
        return new ChatPhraseFragment(phrases);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                // Without a picked phrase or a target id the click does nothing, and the user gets
                // no message.
                if (null != current && !TextUtils.isEmpty(targetId)) {
                    Conversation.ConversationType type = (Conversation.ConversationType) getIntent()
                            .getSerializableExtra("type");
                    TextMessage textMessage = TextMessage.obtain(current.getContent());
                    Message message = Message.obtain(targetId, type, textMessage);
                    RongIM.getInstance()
                            .sendMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {

                                @Override
                                public void onProgress(Message message, int i) {
                                }

                                @Override
                                public void onCanceled(Message message) {
                                }

                                @Override
                                public void onAttached(Message message) {
                                }

                                @Override
                                public void onSuccess(Message message) {
                                    // Only success closes the screen. On error it stays open with
                                    // the pick kept, so the user can send again.
                                    ChatPhraseMainActivity.this.setResult(RESULT_OK);
                                    ChatPhraseMainActivity.this.finish();
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    displayToast("融云错误返回码 : " + errorCode);
                                }
                            });
                }
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onPhraseSelected(PhraseTypeListBean.PhraseListBean bean) {
        this.current = bean;
    }
}
