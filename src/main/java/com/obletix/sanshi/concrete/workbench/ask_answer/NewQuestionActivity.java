/*
 * Composes and posts a new community question: the user types a description, picks one of four
 * question types from a popup menu and may attach up to three pictures. Submitting first checks
 * the text and the type, then hands off to the base class's picture upload. onUploadFinished sends
 * the question with the resulting urls. On success it broadcasts
 * AskAnswerMainActivity.REFRESH_ACTION so that screen's lists reload, then closes.
 */
package com.obletix.sanshi.concrete.workbench.ask_answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.concrete.base.choose_pic.BaseUploadPicActivity;
import com.obletix.sanshi.fragment.ImgAddFragment;
import com.obletix.sanshi.fragment.UploadImgFragment;
import com.obletix.sanshi.request.CommunityQuestionRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.util.PopupHelper;

import java.util.ArrayList;
import java.util.List;

@InitTitle(titleRes = R.string.new_question)
public class NewQuestionActivity extends BaseUploadPicActivity implements View.OnClickListener,
        ImgAddFragment.OnAddListener, UploadImgFragment.OnImageClickListener, PopupHelper.OnMenuClickListener {
    private TextView typeText;
    private EditText contentEdit;
    /**
     * Null until a menu item is picked. There is no default, so the submit check refuses an unset
     * type; it holds one of the four type codes and is never "ALL".
     */
    private String questionType;
    private PopupWindow typeMenu;
    /**
     * Passed to setMaxCount in initView to cap the number of attached pictures.
     */
    public static final int maxImageCount = 3;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_new_question);
        typeText = (TextView) findViewById(R.id.tvType);
        typeText.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.new_question).setOnClickListener(this);
        setMaxCount(maxImageCount);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onMenuClick(View view) {
        // Only one menu exists on this screen, so the group tag is not checked.
        questionType = (String) view.getTag(R.id.common_tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvType:
                if (typeMenu == null) {
                    List<PopupHelper.MenuItem2> menuItems = new ArrayList<>(4);
                    menuItems.add(new PopupHelper.MenuItem2("干预问题", "INTERVENTION"));
                    menuItems.add(new PopupHelper.MenuItem2("方案问题", "SCHEME"));
                    menuItems.add(new PopupHelper.MenuItem2("医学问题", "MEDICAL"));
                    menuItems.add(new PopupHelper.MenuItem2("专业问题", "PROFESSIONAL"));
                    typeMenu = PopupHelper.createPopupWindow(menuItems, 0,
                            typeText, NewQuestionActivity.this, NewQuestionActivity.this);
                }
                typeMenu.showAsDropDown(typeText);
                break;
            case R.id.new_question:
                // Checked before uploading, so an incomplete form does not start a picture upload.
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    displayToast("请输入问题描述");
                } else if (TextUtils.isEmpty(questionType)) {
                    displayToast("请选择合适的问题类型");
                } else {
                    uploadPics();
                }
                break;
        }
    }

    @Override
    protected void onUploadFinished(int requestCode, List<String> urls) {
        submitQuestion(urls);
    }

    private void submitQuestion(List<String> urls) {
        String content = contentEdit.getText().toString();
        // Checked again because the text and the type are read afresh after the upload, and either
        // may have changed while it ran.
        if (TextUtils.isEmpty(content)) {
            displayToast("请输入问题描述");
        } else if (TextUtils.isEmpty(questionType)) {
            displayToast("请选择合适的问题类型");
        } else {
            // The current user's id and the url list are sent along with the text and the type
            // code.
            new CommunityQuestionRequest(this, this, questionType, AppManager.getInstance().getUserId(), urls, content).startRequest();
        }
    }

    @Override
    public void onParseSuccess(Object data, int requestCode, ParseResult result) {
        super.onParseSuccess(data, requestCode, result);
        switch (requestCode) {
            // Only the question request is handled; other request codes get only the base class
            // handling.
            case CommunityQuestionRequest.requestType: {
                displayToast("发布成功");
                // Sent before finish so the list screen refreshes as this one closes.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(AskAnswerMainActivity.REFRESH_ACTION));
                finish();
            }
        }
    }
}
