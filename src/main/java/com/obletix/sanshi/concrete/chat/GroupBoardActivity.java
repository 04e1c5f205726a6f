/*
 * Shows a group notice and lets the user edit it and return the new text. The text comes in as the
 * "content" extra, and the editing flag drives the header button label, the content layout's
 * visibility and whether the text field is enabled, all through updateEditMode. The first header
 * tap enters edit mode, and the next asks for confirmation and, if confirmed, returns the trimmed
 * text as "content" with RESULT_OK. While editing, back asks before discarding, and a confirmed
 * discard finishes with no result set.
 */
package com.obletix.sanshi.concrete.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.util.AppHelper;

public class GroupBoardActivity extends CustomTitleBarActivity implements View.OnClickListener {

    private ImageView headerImage;
    private TextView nameView;
    private TextView timeView;
    private RelativeLayout contentLayout;
    private EditText contentEdit;
    private TextView editButton;
    private String content;
    /**
     * True from the first header tap until a confirmed publish; both the header button and back
     * handling branch on it.
     */
    private boolean editing = false;

    /**
     * Packs the current notice text under "content", the same key the result uses.
     */
    public static Intent newIntent(Context context, String content) {
        Intent i = new Intent(context, GroupBoardActivity.class);
        i.putExtra("content", content);
        return i;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_group_board);
        editButton = (TextView) findViewById(R.id.common_header_right_text);
        editButton.setOnClickListener(this);
        headerImage = (ImageView) findViewById(R.id.common_image_view);
        nameView = (TextView) findViewById(R.id.name);
        timeView = (TextView) findViewById(R.id.time_id);
        contentLayout = (RelativeLayout) findViewById(R.id.common_relative_layout);
        contentEdit = (EditText) findViewById(R.id.common_edit_text_view);
        ((ImageView) findViewById(R.id.common_back)).setOnClickListener(this);
        content = getIntent().getStringExtra("content");
        contentEdit.setText(content);
        ((TextView) findViewById(R.id.common_header_title)).setText(R.string.group_notice_board);
        editButton.setText(R.string.common_edit);
        editButton.setVisibility(View.VISIBLE);
        findViewById(R.id.common_back).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                if (editing) {
                    // Second tap while editing: nothing is returned until the dialog's confirm
                    // button runs this listener.
                    AppHelper.showMessageDialog(this, "该公告会通知全部成员，是否发布？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Leaves edit mode before finishing so the views match the
                                    // flag.
                                    editing = !editing;
                                    updateEditMode();
                                    // A null Editable becomes an empty string, so the caller
                                    // always gets a non-null, trimmed notice.
                                    String content = contentEdit.getText() == null ? "" :
                                            contentEdit.getText().toString().trim();
                                    setResult(RESULT_OK, new Intent().putExtra("content", content));
                                    finish();
                                }
                            });
                } else {
                    editing = !editing;
                    updateEditMode();
                    // Focus moves to the now enabled field so typing can start at once.
                    contentEdit.requestFocus();
                }
                break;
            case R.id.common_back:
                // Sends the back arrow through the same editing check as the system back key.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (editing) {
            AppHelper.showMessageDialog(this, "退出本次编辑？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Finishing here leaves the result unset, so the caller gets RESULT_CANCELED
                    // and changes nothing.
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Edit mode shows the finish label, hides the content layout and enables the field; view mode
     * reverses all three.
     */
    private void updateEditMode() {
        editButton.setText(editing ? R.string.common_finish : R.string.common_edit);
        contentLayout.setVisibility(editing ? View.GONE : View.VISIBLE);
        contentEdit.setEnabled(editing);
    }

}
