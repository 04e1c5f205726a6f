/*
 * Shows one type of search result (articles, videos or pictures) in a RecyclerView and sends the
 * selected entries into a Rong conversation as rich-content messages. createIntent carries the
 * keyword, title, search type, conversation type and target id. initView picks the request class
 * from the search type, builds the adapter around it and refreshes once with the passed keyword.
 * Later searches change the keyword on that same request. A successful send returns RESULT_OK to
 * the caller, which ChatSearchActivity uses to close itself as well.
 */
package com.obletix.sanshi.concrete.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.BaseWebActivity;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.ChatSearchMoreAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.ChatSearchResult;
import com.obletix.sanshi.request.ArticleSearchRequest;
import com.obletix.sanshi.request.FoodPictureRequest2;
import com.obletix.sanshi.request.SportsVideoRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

@InitTitle(title = R.string.common_search, rightText = R.string.common_confirm)
public class ChatSearchMoreActivity extends LoadingActivity implements View.OnClickListener, BaseRecycleAdapter.DataChangeListener {

    /**
     * Expected values are "articles", "videos" and "pictures"; anything else, including a missing
     * extra, falls back to article search.
     */
    public static final String SEARCH_TYPE_KEY = "search_type";

    private EditText searchInput;

    private ChatSearchMoreAdapter resultAdapter;
    /**
     * Read from the "id" extra; the conversation type is read again from the intent on each send.
     */
    private String targetId;

    public static Intent createIntent(Context context, String content, String title,
                                      String searchType, Conversation.ConversationType type, String targetId) {
        Intent intent = new Intent(context, ChatSearchMoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", targetId);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra(SEARCH_TYPE_KEY, searchType);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_chat_search_more);

        findViewById(R.id.common_search).setOnClickListener(this);
        findViewById(R.id.common_header_right_text).setOnClickListener(this);


        targetId = getIntent().getStringExtra("id");

        searchInput = (EditText) findViewById(R.id.common_edit_text_view);

        RecyclerView searchResultView = (RecyclerView) findViewById(R.id.recycle_view);
        searchResultView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With no item animator, adapter updates redraw without animation.
        searchResultView.setItemAnimator(null);

        String keyword = getIntent().getStringExtra("content");
        // The box starts with the keyword from the previous screen so the user can edit it for a
        // new search.
        searchInput.setText(keyword == null ? "" : keyword);

        String searchType = getIntent().getStringExtra(SEARCH_TYPE_KEY);
        searchType = searchType == null ? "" : searchType;

        // Declared as ArticleSearchRequest because the video and picture requests are assigned to
        // it, so all three share the setKeyword used by the search button.
        ArticleSearchRequest request;
        switch (searchType) {
            case "articles":
                request = new ArticleSearchRequest(keyword, this);
                break;

            case "videos":
                request = new SportsVideoRequest(keyword, this);
                break;

            case "pictures":
                request = new FoodPictureRequest2(keyword, this);
                break;

            default:
                request = new ArticleSearchRequest(keyword, this);
        }

        resultAdapter = new ChatSearchMoreAdapter(this, request);
        resultAdapter.addListener(this);
        searchResultView.setAdapter(resultAdapter);

        // Loads the first results at once for the passed keyword, without waiting for the search
        // button.
        resultAdapter.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requires the content view to be set by the time super.onCreate returns, since the header
        // title view is looked up right after.
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.common_header_title)).setText(title == null ? "" : title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                SparseArray<ChatSearchResult> selectedResult = resultAdapter.getSelectedResults();
                // Each selected entry is sent as a separate message; with nothing selected, the
                // confirm tap does nothing.
                for (int i = 0; i < selectedResult.size(); i++) {
                    ChatSearchResult searchResult = selectedResult.get(selectedResult.keyAt(i));
                    RichContentMessage rongCloudMessage = RichContentMessage.obtain(
                            searchResult.getName(),
                            searchResult.getContent(),
                            "",
                            searchResult.getUrl());
                    // Read from the serializable "type" extra that createIntent stored.
                    Conversation.ConversationType type = (Conversation.ConversationType) getIntent().getSerializableExtra("type");
                    Message message = Message.obtain(targetId, type, rongCloudMessage);
                    RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            // Whichever send succeeds first returns RESULT_OK and closes the
                            // screen; errors only show the Rong error code in a toast.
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
                // Empty or whitespace-only input shows a toast and keeps the current results.
                if (TextUtils.isEmpty(content)) {
                    displayToast(R.string.require_content);
                    break;
                }
                // After the keyboard is hidden, the new keyword goes to the request the adapter
                // was built with; the cast holds for every branch chosen in initView.
                hideSoftInput(v);
                ((ArticleSearchRequest) resultAdapter.getDataSource()).setKeyword(content);
                break;
        }
    }

    @Override
    public void onItemClick(Object obj) {
        // Items from this adapter are cast to ChatSearchResult, and each tap opens the item's URL
        // in the web screen.
        ChatSearchResult searchResult = (ChatSearchResult) obj;
        openResult(searchResult);
    }

    public void openResult(ChatSearchResult searchResult) {
        startActivity(BaseWebActivity.getWebIntent(this, searchResult.getUrl()));
    }
}
