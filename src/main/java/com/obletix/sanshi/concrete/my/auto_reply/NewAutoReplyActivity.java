/*
 * Edits a single auto-reply in either add or modify mode, chosen by the id extra: -1 or a missing
 * extra means add, and any other id also prefills the text extra. Saving empty text only shows a
 * toast. Otherwise it sends an update request for an existing id or an add request for a new
 * entry. On result code 110 or 111 it broadcasts AutoReplyActivity.refreshAction so the list
 * reloads, then closes.
 */
package com.obletix.sanshi.concrete.my.auto_reply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.request.AutoReplyAddRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.UpdateAutoReplyRequest;

public class NewAutoReplyActivity extends LoadingActivity implements View.OnClickListener, ResponseListener {

    public static final String extraId = "auto_reply_id";

    public static final String extraContent = "auto_reply_content";

    private TextView contentView;

    private int replyId;

    /**
     * Callers pass -1 and null to add; the content extra is only read back when the id is not -1.
     */
    public static Intent newIntent(Context context, int autoReplyId, String content) {
        Intent intent = new Intent(context, NewAutoReplyActivity.class);
        intent.putExtra(extraId, autoReplyId);
        intent.putExtra(extraContent, content);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_new_auto_reply);
        TextView titleView = (TextView) findViewById(R.id.common_header_title);
        contentView = (TextView) findViewById(R.id.content);
        findViewById(R.id.common_save).setOnClickListener(this);
        // A missing extra defaults to -1, the same as add mode.
        replyId = getIntent().getIntExtra(extraId, -1);
        if (replyId == -1) {
            titleView.setText("添加自动回复");
        } else {
            titleView.setText("修改自动回复");
            contentView.setText(getIntent().getStringExtra(extraContent));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_save:
                String content = contentView.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    displayToast("请输入回复内容");
                } else {
                    // Ids of zero or more are treated as existing entries and get an update; -1
                    // falls through to an add.
                    if (replyId >= 0) {
                        new UpdateAutoReplyRequest(replyId, content,
                                this, this, this).startRequest();
                    } else {
                        new AutoReplyAddRequest(content, this, this, this).startRequest();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onParseSuccess(Object object, int requestCode, ParseResult parseResult) {
        switch (requestCode) {
            // Both codes are handled alike: the list screen is told through the local broadcast to
            // reload before this screen finishes.
            case 110:
            case 111:
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        new Intent(AutoReplyActivity.refreshAction));
                finish();
                break;
            default:
                break;
        }
    }
}
