/*
 * Form for adding a phrase. On start it requests the phrase types, preselects the first one and
 * fills a drop-down popup with all of them. Tapping the type label opens that popup, and picking
 * an entry stores its id. Save checks that the text is non-empty and that a positive type id is
 * chosen, then sends the add request. On success it broadcasts the list-refresh action and closes.
 */
package com.obletix.sanshi.concrete.my.phrase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.PhraseTypeBean;
import com.obletix.sanshi.request.AddPhraseRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PhraseTypeRequest;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.util.PopupHelper;

import java.util.ArrayList;
import java.util.List;

@InitTitle(b = R.string.add_high_frequency_words)
public class NewPhraseActivity extends LoadingActivity implements View.OnClickListener,
        ResponseListener<Object>, PopupHelper.OnMenuClickListener{

    private PopupWindow typePopup;
    /**
     * -1 means no type is chosen yet; save refuses any id of zero or below.
     */
    private int selectedTypeId = -1;

    /**
     * Protected so the edit screen can prefill and read these views.
     */
    protected EditText contentEdit;
    protected TextView typeView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentView(R.layout.activity_new_phrase);
        typeView = (TextView) findViewById(R.id.common_type);
        contentEdit = (EditText) findViewById(R.id.common_edit_text_view);

        findViewById(R.id.common_save).setOnClickListener(this);
        typeView.setOnClickListener(this);

        new PhraseTypeRequest(this, this, this).startRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_save:
                String content = contentEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    displayToast("请输入常用语内容");
                } else if (selectedTypeId <= 0) {
                    displayToast("请选择常用语类型");
                } else {
                    new AddPhraseRequest(content, selectedTypeId, this, this, this).startRequest();
                }
                break;
            case R.id.common_type:
                // The popup exists only after a non-empty type list has arrived; until then the
                // tap is ignored.
                if (null != typePopup) {
                    typePopup.showAsDropDown(v);
                }
                break;
        }
    }

    @Override
    public void onParseSuccess(Object result, int flag, ParseResult parseResult) {
        switch (flag) {
            case 141: {
                List<PhraseTypeBean> types = (List<PhraseTypeBean>) result;
                if (null != types && !types.isEmpty()) {
                    // A null first entry skips the preselection. selectedTypeId then stays at -1,
                    // so save asks for a type.
                    if (null != types.get(0)) {
                        typeView.setText(types.get(0).getName());
                        selectedTypeId = types.get(0).getId();
                    }
                    List<PopupHelper.MenuItem2> datas = new ArrayList<>(types.size());
                    for (PhraseTypeBean bean : types) {
                        datas.add(new PopupHelper.MenuItem2(bean.getName(), bean.getId()));
                        // typePopup is replaced on each pass; the one left after the loop was
                        // built from the full list.
                        typePopup = PopupHelper.createPopupWindow(datas, 0, typeView, this, this);
                    }
                }
            }
            break;
            case 142: {
                displayToast("新增常用语成功");
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(PhraseMainActivity.ACTION_REFRESH_PHRASE_LIST));
                NewPhraseActivity.this.finish();
            }
            break;
        }

    }

    @Override
    public void onMenuClick(View view) {
        // The selected menu view's tag carries the type id and is unboxed, so it must be a
        // non-null Integer.
        selectedTypeId = (int) view.getTag();
    }
}
