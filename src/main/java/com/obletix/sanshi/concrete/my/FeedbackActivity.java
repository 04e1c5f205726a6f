/*
 * Collects feedback text and an optional email and submits them. initView wires the submit view to
 * onClick and the advice field to this activity's TextWatcher, which keeps a live "n/200" counter.
 * onClick checks the input and starts a FeedbackSubmitRequest. The parsed reply comes back through
 * onParseSuccess, which forwards it to onSubmitResult to show a toast and clear the form.
 */
package com.obletix.sanshi.concrete.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.request.FeedbackSubmitRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;

import java.util.Locale;

/**
 * 意见反馈
 */
@InitTitle(title = R.string.feedback)
public class FeedbackActivity extends LoadingActivity implements TextWatcher, View.OnClickListener, ResponseListener {
    private EditText emailEdit;
    private EditText adviceEdit;
    private TextView wordCountText;
    private TextView submitButton;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        emailEdit = (EditText) findViewById(R.id.email_id);
        adviceEdit = (EditText) findViewById(R.id.advice_id);
        wordCountText = (TextView) findViewById(R.id.number_of_word_id);
        submitButton = (TextView) findViewById(R.id.common_button_id);

        submitButton.setOnClickListener(this);
        adviceEdit.addTextChangedListener(this);

        // The length filter stops input at 200 characters, so the counter written by
        // afterTextChanged never goes past 200/200.
        adviceEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_button_id:
                // Both values are trimmed first, so advice made only of spaces counts as empty and
                // is rejected.
                String advice = adviceEdit.getText().toString().trim();
                String email = emailEdit.getText().toString().trim();
                if (TextUtils.isEmpty(advice)) {
                    displayToast("请输入反馈内容");
                    return;
                }

                if (!TextUtils.isEmpty(email) && !email.matches("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,6}")) {
                    displayToast("请输入正确的邮箱地址");
                    return;
                }

                FeedbackSubmitRequest request = new FeedbackSubmitRequest(advice, email, this, this, this);
                request.startRequest();

                break;
        }
    }

    /*
    * 已输入字数
    * */
    private int wordCount = 0;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including the setText("") calls in onSubmitResult, which bring
        // the counter back to 0/200.
        wordCount = s.length();
        wordCountText.setText(String.format(Locale.CHINA, "%d/200", wordCount));
    }

    public void onSubmitResult(Integer o, int requestType, ParseResult result) {
        switch (requestType) {
            case 16:
                displayToast("提交成功，感谢您宝贵的意见");
                adviceEdit.setText("");
                emailEdit.setText("");
                break;
        }
    }

    @Override
    public void onParseSuccess(Object o, int requestType, ParseResult result) {
        // The cast expects the parsed object to be an Integer or null; any other type throws
        // ClassCastException here.
        onSubmitResult((Integer) o, requestType, result);
    }
}
