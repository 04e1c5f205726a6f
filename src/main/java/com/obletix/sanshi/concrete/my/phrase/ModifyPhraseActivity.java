/*
 * Reads the phrase's text, type id and phrase id from the intent and fills the inherited form with
 * them. Saving sends an update with the current text and typeId. The delete button asks for
 * confirmation before sending a request built from the phrase id. On the results handled under
 * flags 143 and 144 it shows a toast, broadcasts the list-refresh action so the phrase list
 * reloads, and closes.
 */
package com.obletix.sanshi.concrete.my.phrase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.PhraseTypeBean;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PhraseRequest;
import com.obletix.sanshi.request.UpdatePhraseRequest;

import java.util.List;

/**
 * Edit screen built on the add screen's layout, with a delete button added. It saves with the
 * type picked from the list, starting from the typeId it was started with.
 */
@InitTitle(b = R.string.modify_high_frequency_words)
public class ModifyPhraseActivity extends NewPhraseActivity {

    /**
     * Type id of the phrase, or -1 if the intent lacked it. It is sent with every update.
     */
    private int typeId;
    /**
     * Id of the phrase being edited, used by both the update and the delete request. It is -1 if
     * the intent lacked it.
     */
    private int phraseId;
    private String content;

    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TYPE_ID = "type_id";
    public static final String EXTRA_ID = "ID";

    public static Intent createIntent(Context context, String content, int typeId, int phraseId) {
        Intent intent = new Intent(context, ModifyPhraseActivity.class);
        intent.putExtra(EXTRA_CONTENT, content)
                .putExtra(EXTRA_TYPE_ID, typeId)
                .putExtra(EXTRA_ID, phraseId);
        return intent;
    }

    private TextView deleteButton;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The extras are read before super.initView, because the parent starts the type-list
        // request there; this way typeId is already set when the type list arrives.
        Intent intent = getIntent();
        content = intent.getStringExtra(EXTRA_CONTENT);
        typeId = intent.getIntExtra(EXTRA_TYPE_ID, -1);
        phraseId = intent.getIntExtra(EXTRA_ID, -1);

        super.initView(savedInstanceState);

        deleteButton = (TextView) findViewById(R.id.common_delete);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(this);
        // contentEdit exists only after super.initView has inflated the layout, so the text is
        // filled in last.
        contentEdit.setText(content);
    }

    @Override
    public void onParseSuccess(Object result, int flag, ParseResult parseResult) {
        // The parent runs first: for the type list it shows the first type and builds the popup.
        // The loop below then overwrites the label with the name whose id equals typeId. If no id
        // matches, the first type's name stays.
        super.onParseSuccess(result, flag, parseResult);
        switch (flag) {
            case 141: {
                List<PhraseTypeBean> types = (List<PhraseTypeBean>) result;
                if (null != types) {
                    for (PhraseTypeBean bean : types) {
                        if (bean.getId() == typeId) {
                            typeView.setText(bean.getName());
                            break;
                        }
                    }
                }
            }
            break;
            case 143: {
                displayToast("修改常用语成功");
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(PhraseMainActivity.ACTION_REFRESH_PHRASE_LIST));
                ModifyPhraseActivity.this.finish();
            }
            break;
            case 144: {
                displayToast("删除常用语成功");
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(PhraseMainActivity.ACTION_REFRESH_PHRASE_LIST));
                ModifyPhraseActivity.this.finish();
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_delete:
                new AlertDialog.Builder(this)
                        .setMessage("确认删除此常用语？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request is built with the phrase id alone and is started
                                // only from the positive button.
                                new PhraseRequest(phraseId, ModifyPhraseActivity.this, ModifyPhraseActivity.this,
                                        ModifyPhraseActivity.this).startRequest();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
                break;
            case R.id.common_save:
                // Replaces the parent's save handling. There is no type check because typeId comes
                // from the intent or the list. Empty text is rejected before any request is made.
                content = contentEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    displayToast("请填写常用语信息");
                } else {
                    new UpdatePhraseRequest(phraseId, content, typeId, this, this, this).startRequest();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onMenuClick(View view) {
        super.onMenuClick(view);
        // The parent stores the tag as its selectedTypeId. Keeping it in typeId as well is what
        // makes the update use the newly picked type. The tag must be a non-null Integer for the
        // unboxing cast.
        typeId = (int) view.getTag();
    }
}
