/*
 * Searches chat groups by name and opens the chosen one. A SearchChatGroupAdapter holds a
 * ChatGroupListRequest and runs a search only when the search button is tapped with a non-empty
 * trimmed name. Tapping a result starts a RongIM group chat, using the group's id as a string and
 * the name shortened by AppHelper.truncateName.
 */
package com.obletix.sanshi.concrete.patient.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.SearchChatGroupAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.ChatGroup;
import com.obletix.sanshi.request.ChatGroupListRequest;
import com.obletix.sanshi.util.AppHelper;
import com.obletix.sanshi.widget.DividerDecoration;

import io.rong.imkit.RongIM;

@InitTitle(b = R.string.common_search)
public class ChatGroupSearchActivity
        extends LoadingActivity
        implements View.OnClickListener, SearchChatGroupAdapter.ChatGroupClickListener {

    private EditText searchEditText;

    private SearchChatGroupAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.group_search_layout);
        findViewById(R.id.common_search).setOnClickListener(this);
        searchEditText = (EditText) findViewById(R.id.common_edit_text_view);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(
                new DividerDecoration(this, 1, R.color.common_line_color, R.dimen.dim_0_5dp));
        // The adapter holds this request, and later searches go through adapter.search with the
        // typed name.
        ChatGroupListRequest request = new ChatGroupListRequest("", this, this);
        recyclerView.setAdapter(adapter = new SearchChatGroupAdapter(this, request));
        adapter.setListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_search:
                // Null text counts as empty, and input of only spaces trims to empty, so both get
                // the prompt instead of a search.
                String groupName = searchEditText.getText() == null ? "" : searchEditText.getText().toString().trim();
                if (TextUtils.isEmpty(groupName)) {
                    displayToast("请输入群名称");
                } else {
                    adapter.search(groupName);
                }
                break;
        }
    }

    @Override
    public void onChatGroupClick(ChatGroup chatGroup) {
        // startGroupChat takes the group id as a string, so the numeric id is converted; the
        // display name is truncated first.
        String groupId = String.valueOf(chatGroup.getId());
        String groupName = AppHelper.truncateName(chatGroup.getName());
        RongIM.getInstance().startGroupChat(this, groupId, groupName);
    }
}
