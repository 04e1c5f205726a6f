/*
 * Shows one knowledge entry's category, question and answer from a parcelable extra, and lets the
 * user forward it to a patient. The send button opens SendPatientListActivity for a result.
 * onActivityResult reads the picked Patient, and sendToPatient turns the entry into a rich-content
 * message with a web link in that patient's private conversation. A successful send returns
 * RESULT_OK and closes the screen.
 */
package com.obletix.sanshi.concrete.discovery.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.KnowledgeLibBean;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.config.AppConfig;
import com.obletix.sanshi.util.UrlUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.Locale;

@InitTitle(b = R.string.knowledge_lib_detail)
public class KnowledgeLibDetailActivity extends CustomTitleBarActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches for the patient picker.
     */
    public static final int REQUEST_SEND_PATIENT = 1055;
    public static final String EXTRA_KNOWLEDGE_BEAN = "key_knowledge_bean";

    private TextView typeView;
    private TextView questionView;
    private TextView answerView;
    private TextView sendButton;
    /**
     * Read once in initView; sendToPatient takes the id, type, question and answer from it.
     */
    private KnowledgeLibBean knowledgeBean;

    public static Intent createIntent(Context context, KnowledgeLibBean bean) {
        Intent intent = new Intent(context, KnowledgeLibDetailActivity.class);
        intent.putExtra(EXTRA_KNOWLEDGE_BEAN, bean);

        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_knowledge_lib_detail);
        typeView = (TextView) findViewById(R.id.tvType);
        questionView = (TextView) findViewById(R.id.tvQues);
        answerView = (TextView) findViewById(R.id.tvAns);
        sendButton = (TextView) findViewById(R.id.send);
        sendButton.setOnClickListener(this);

        // If the extra is absent, the three text views stay empty.
        knowledgeBean = getIntent().getParcelableExtra(EXTRA_KNOWLEDGE_BEAN);
        if (knowledgeBean != null) {
            typeView.setText(knowledgeBean.getCategoryName());
            questionView.setText(knowledgeBean.getQuestion());
            answerView.setText(knowledgeBean.getAnswer());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                startActivityForResult(new Intent(this, SendPatientListActivity.class), REQUEST_SEND_PATIENT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues; backing out of the picker sends nothing.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_SEND_PATIENT:
                    // The "patientId" key holds a whole Patient parcelable, matching what
                    // SendPatientListActivity puts under that key.
                    Patient pickedPatient = data.getParcelableExtra("patientId");
                    if (pickedPatient != null) {
                        // The numeric patient id, turned into a string, becomes the conversation
                        // target id.
                        sendToPatient(String.valueOf(pickedPatient.getId()));
                    }
                    break;
            }
        }
    }

    protected void sendToPatient(String patientId) {
        // The path is joined onto the "webDomain" config value; for example, id 42 and type 3 give
        // "/#/knowledge?questionId=42&category=3". %1$d requires an integral id.
        String url = UrlUtils.joinPaths(AppConfig.getInstance().getString("webDomain"),
                String.format(Locale.CHINA, "/#/knowledge?questionId=%1$d&category=%2$s", knowledgeBean.getId(), knowledgeBean.getType()));
        // The question is the title, the answer is the digest, the image URL is empty, and the
        // link is the URL above.
        RichContentMessage forMessage = RichContentMessage.obtain(knowledgeBean.getQuestion(),
                knowledgeBean.getAnswer(), "", url);

        // Always a PRIVATE conversation, keyed by the patient's id.
        Message message = Message.obtain(patientId, Conversation.ConversationType.PRIVATE, forMessage);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // A success toast, then RESULT_OK and finish, so the caller learns that the
                // article was sent.
                displayToast("发送文章成功!");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // After a failure the screen stays open, so the user can send again.
                displayToast("发送文章失败!");
            }
        });
    }
}
