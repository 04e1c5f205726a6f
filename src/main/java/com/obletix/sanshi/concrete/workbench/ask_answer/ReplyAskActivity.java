/*
 * Lets the user write an answer to one community question, with up to five pictures. The question
 * bean and a hide flag come through the intent built by createIntent, and the flag decides whether
 * the question text is shown above the answer box. Submitting checks that the answer is not empty,
 * uploads the pictures through the base class, then sends an AnswerSubmitRequest with the urls and
 * the question id. On success it broadcasts the refresh actions of both AskAnswerMainActivity and
 * QuestionDetailActivity; if that request fails, it shows the returned message.
 */
package com.obletix.sanshi.concrete.workbench.ask_answer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.QuestionCommunityBean;
import com.obletix.sanshi.concrete.base.choose_pic.BaseUploadPicActivity;
import com.obletix.sanshi.request.AnswerSubmitRequest;
import com.obletix.sanshi.request.ErrorListener;
import com.obletix.sanshi.request.ParseResult;

import java.util.List;

public class ReplyAskActivity extends BaseUploadPicActivity implements View.OnClickListener, ErrorListener {
    /**
     * Keys read by initView. EXTRA_IS_HIDE defaults to false, so the question is shown unless a
     * caller asks otherwise.
     */
    public static final String EXTRA_BEAN = "bean", EXTRA_IS_HIDE = "is_hide";
    private EditText answerEdit;
    private TextView questionText, titleText;
    private QuestionCommunityBean question;
    /**
     * Passed to setMaxCount to cap the number of attached pictures at five.
     */
    public static final int maxImageCount = 5;

    public static Intent createIntent(Context context, QuestionCommunityBean bean, boolean isHide) {
        Intent intent = new Intent(context, ReplyAskActivity.class);
        intent.putExtra(EXTRA_BEAN, bean);
        intent.putExtra(EXTRA_IS_HIDE, isHide);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_reply_ask);
        titleText = (TextView) findViewById(R.id.common_text_view);
        questionText = (TextView) findViewById(R.id.tv_des);
        answerEdit = (EditText) findViewById(R.id.et_answer);
        findViewById(R.id.new_answer).setOnClickListener(this);
        question = getIntent().getParcelableExtra(EXTRA_BEAN);
        // With no bean the description stays empty, but the flag still shows or hides it.
        if (null != question) {
            questionText.setText(question.getQuestion());
        }
        setQuestionHidden(getIntent().getBooleanExtra(EXTRA_IS_HIDE, false));
        // Both fields scroll inside their own bounds, so long question or answer text can still be
        // reached.
        questionText.setMovementMethod(ScrollingMovementMethod.getInstance());
        answerEdit.setMovementMethod(ScrollingMovementMethod.getInstance());
        setMaxCount(maxImageCount);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setWindowAnimations(R.style.AnimBottom);
    }

    /**
     * The title, the description and the divider line always change visibility together.
     */
    private void setQuestionHidden(boolean hidden) {
        if (hidden) {
            titleText.setVisibility(View.GONE);
            questionText.setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            questionText.setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_answer:
                // An empty answer stops here with a toast and no upload.
                if (!TextUtils.isEmpty(answerEdit.getText().toString())) {
                    uploadPics();
                } else {
                    displayToast("请填写完整的回答");
                }
                break;
        }
    }

    @Override
    protected void onUploadFinished(int requestCode, List<String> urls) {
        // Read again after the upload, so a field that was emptied in the meantime is still
        // refused.
        if (!TextUtils.isEmpty(answerEdit.getText().toString())) {
            new AnswerSubmitRequest(this, this, this, answerEdit.getText().toString(),
                    AppManager.getInstance().getUserId(), urls, question.getId()).startRequest();
        } else {
            displayToast("请填写完整的回答");
        }
    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult result) {
        super.onParseSuccess(data, requestCode, result);
        switch (requestCode) {
            case AnswerSubmitRequest.REQUEST_CODE: {
                // Both refreshes are sent before either ending, so the list screen and the detail
                // screen update whether this screen closes now or after the dialog.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(AskAnswerMainActivity.REFRESH_ACTION));
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(QuestionDetailActivity.REFRESH_ACTION));
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The value in data decides the outcome. Above zero, a non-cancelable dialog is
                // shown and the screen closes only from its button; otherwise a toast is shown and
                // the screen closes at once.
                int point = (int) data;
                if (point > 0) {
                    builder.setTitle("操作成功")
                            .setMessage("您的回答已提交，恭喜您获得了1个积分，积分可以兑换商品，快去回答更多的问题吧！")
                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                            .setCancelable(false)
                            .create()
                            .show();
                } else {
                    displayToast("回答成功！");
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onFailSession(String message, int errorCode, int requestCode, ParseResult result) {
        // Only a failure of the answer request is shown; other request codes are ignored here.
        switch (requestCode) {
            case AnswerSubmitRequest.REQUEST_CODE: {
                displayToast(message);
                break;
            }
        }
    }
}
