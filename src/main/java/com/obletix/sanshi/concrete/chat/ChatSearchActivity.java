/*
 * Searches content by keyword, shows grouped results in an expandable list and sends the selected
 * results into a Rong conversation as rich-content messages. The conversation type and target id
 * come from the intent extras that createIntent sets. A group's forward action opens
 * ChatSearchMoreActivity for that group's type, with the same keyword and conversation. A
 * RESULT_OK coming back from it is passed on, so this screen closes too. Tapping a single result
 * opens its URL in the web screen.
 */
package com.obletix.sanshi.concrete.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.BaseWebActivity;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.ChatSearchAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.ChatSearchGroup;
import com.obletix.sanshi.bean.ChatSearchResult;
import com.obletix.sanshi.request.FoodSportsSearchRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

@InitTitle(title = R.string.common_search, rightText = R.string.common_confirm)
public class ChatSearchActivity extends LoadingActivity implements View.OnClickListener,
        ChatSearchAdapter.OnGroupForwardListener, ChatSearchAdapter.OnResultClickListener {

    private EditText searchInput;

    private ChatSearchAdapter searchAdapter;

    private String targetId;
    private Conversation.ConversationType conversationType;

    /**
     * Stores the type as a serializable extra and the id as a string extra; initView reads them
     * back under the same keys.
     */
    public static Intent createIntent(Context context, Conversation.ConversationType type, String targetId) {
        Intent intent = new Intent(context, ChatSearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", targetId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_chat_search);

        targetId = getIntent().getStringExtra("id");
        conversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("type");
        findViewById(R.id.common_header_right_text).setOnClickListener(this);

        findViewById(R.id.common_search).setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.common_edit_text_view);


        ExpandableListView treeView = (ExpandableListView) findViewById(R.id.common_expand);
        // The adapter starts with an empty keyword; the search button later hands the typed
        // keyword to this same request object.
        searchAdapter = new ChatSearchAdapter(new FoodSportsSearchRequest("", this), treeView);
        searchAdapter.setGroupClickListener(this);
        searchAdapter.setResultClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                // Each selected result becomes its own RichContentMessage built from its name,
                // content, an empty third argument and its URL. With nothing selected, the confirm
                // tap does nothing.
                SparseArray<ChatSearchResult> selectedResult = searchAdapter.getSelectedResults();
                for (int i = 0; i < selectedResult.size(); i++) {
                    ChatSearchResult searchResult = selectedResult.get(selectedResult.keyAt(i));
                    RichContentMessage rongCloudMessage = RichContentMessage.obtain(
                            searchResult.getName(),
                            searchResult.getContent(),
                            "",
                            searchResult.getUrl());

                    Message message = Message.obtain(targetId, conversationType, rongCloudMessage);
                    RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            displayToast("融云error : " + errorCode);
                        }
                    });
                }
                break;
            case R.id.common_search:
                String content = searchInput.getText() == null
                        ? ""
                        : searchInput.getText().toString().trim();
                // Empty or whitespace-only keywords show a toast and leave the results as they
                // are.
                if (TextUtils.isEmpty(content)) {
                    displayToast(R.string.require_content);
                    break;
                }
                // The cast below holds because the adapter was built with a
                // FoodSportsSearchRequest in initView.
                hideSoftInput(v);
                ((FoodSportsSearchRequest) searchAdapter.getParserRequest()).setKeyword(content);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a launched screen closes this one with the same result. An example is
        // the more-results screen returning after it sent messages.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onGroupForward(ChatSearchGroup searchResult) {
        String content = searchInput.getText() == null ? "" : searchInput.getText().toString().trim();
        // Uses the current input, not the last searched keyword, and ignores the tap when the
        // input is empty; the title is the group name plus "搜索".
        if (!TextUtils.isEmpty(content)) {
            startActivityForResult(ChatSearchMoreActivity.createIntent(this,
                    content, searchResult.getName() + "搜索", searchResult.getType(),
                    conversationType, targetId), 0);
        }
    }

    @Override
    public void onResultClick(ChatSearchResult searchResult) {
        startActivity(BaseWebActivity.getWebIntent(this, searchResult.getUrl()));
    }
}
