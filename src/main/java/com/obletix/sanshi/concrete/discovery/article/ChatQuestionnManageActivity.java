/*
 * Lets the user pick one questionnaire from the parent screen's list and send it as a rich-content
 * message into an IM conversation whose id and type arrive as intent extras. createAdapter swaps
 * in a single-selection adapter whose selection callback stores the chosen bean. The header's
 * right text then builds the message from that bean and sends it through RongIM. On success the
 * screen returns RESULT_OK and closes; on error it shows the error code in a toast.
 */
package com.obletix.sanshi.concrete.discovery.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.QuestionnaireListAdapter;
import com.obletix.sanshi.adapter.SingleQuestionnaireListAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.QuestionnaireBean;
import com.obletix.sanshi.concrete.discovery.QuestionnaireManageActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.List;

@InitTitle(b = R.string.questionnaire, d = R.string.common_send2)

public class ChatQuestionnManageActivity extends QuestionnaireManageActivity implements SingleQuestionnaireListAdapter.SelectionListener {

    /**
     * Set by onQuestionnaireSelected; stays null until the user picks one, and while null the send
     * tap does nothing.
     */
    private QuestionnaireBean questionnaire;

    /**
     * Read from the "id" extra in initView; a missing or empty id blocks sending the same way a
     * missing selection does.
     */
    private String conversationId;

    /**
     * The "id" and "type" keys must match what initView and onClick read back; the type enum
     * travels as a Serializable extra.
     */
    public static Intent createIntent(Context context, Conversation.ConversationType type, String id) {
        Intent intent = new Intent(context, ChatQuestionnManageActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without this listener the header's send text would never reach onClick.
        findViewById(R.id.common_header_right_text).setOnClickListener(this);

        conversationId = getIntent().getStringExtra("id");
    }

    @Override
    protected QuestionnaireListAdapter createAdapter(List<QuestionnaireBean> beanList) {
        SingleQuestionnaireListAdapter adapter = new SingleQuestionnaireListAdapter(beanList, this);
        // Registers this activity so each pick in the list lands in onQuestionnaireSelected.
        adapter.addListener((SingleQuestionnaireListAdapter.SelectionListener) this);
        return adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                // Both a selection and a conversation id are required; otherwise control drops to
                // the return below.
                if (questionnaire != null && !TextUtils.isEmpty(conversationId)) {
                    // Uses a fixed title, the questionnaire name as the digest, an empty image URL
                    // and the questionnaire URL as the link.
                    RichContentMessage message = RichContentMessage.obtain("调查问卷", questionnaire.getName(),
                            "", questionnaire.getUrl());


                    // Cast back from the Serializable extra that createIntent stored.
                    Conversation.ConversationType conversationType = (Conversation.ConversationType) getIntent()
                            .getSerializableExtra("type");
                    Message imMessage = Message.obtain(conversationId, conversationType, message);
                    RongIM.getInstance().sendMessage(imMessage, null, null, new IRongCallback.ISendMediaMessageCallback() {
                        @Override
                        public void onProgress(Message message, int progress) {

                        }

                        @Override
                        public void onCanceled(Message message) {

                        }

                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            // RESULT_OK with no data tells the caller the questionnaire was
                            // delivered.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            // The screen stays open after an error, so the user can tap send
                            // again.
                            displayToast("融云错误返回码 : " + errorCode);
                        }
                    });
                    // Leaving the switch here still runs super.onClick for the header view once
                    // the send is queued.
                    break;
                }
                // When a precondition fails, the click ends here and super.onClick is not called.
                return;
        }
        // Every other view id reaches the parent's click handling here.
        super.onClick(v);
    }

    @Override
    public void onQuestionnaireSelected(QuestionnaireBean questionnaireBean) {
        // A later pick replaces the earlier one; only the latest is sent.
        questionnaire = questionnaireBean;
    }
}
