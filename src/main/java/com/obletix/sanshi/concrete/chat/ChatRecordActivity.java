/*
 * Searches group chat records by keyword and links to separate searches by member or by date. A
 * non-empty keyword fills the RecyclerView with a fresh ChatRecordAdapter and hides the empty
 * layout; clearing the input swaps them back. Views, list spacing and the input watcher are all
 * set up in initView.
 */
package com.obletix.sanshi.concrete.chat;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.ChatRecordAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.ChatRecord;
import com.obletix.sanshi.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

@InitTitle(title = R.string.group_chat_content)
public class ChatRecordActivity extends CustomTitleBarActivity implements View.OnClickListener {

    /**
     * Keyword box; its watcher resets the screen to the empty layout whenever it is cleared.
     */
    private EditText searchInput;
    private ImageView searchButton;

    private TextView memberView;
    private TextView dateView;

    private LinearLayout emptyLayout;
    private RecyclerView recordList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_chat_record);

        searchInput = (EditText) findViewById(R.id.common_edit_text_view);

        searchButton = (ImageView) findViewById(R.id.common_search);
        searchButton.setOnClickListener(this);

        memberView = (TextView) findViewById(R.id.tvMember);
        memberView.setOnClickListener(this);

        dateView = (TextView) findViewById(R.id.tvDate);
        dateView.setOnClickListener(this);

        emptyLayout = (LinearLayout) findViewById(R.id.common_linear_layout_id);

        recordList = (RecyclerView) findViewById(R.id.recycle_view);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        // Puts a 10dp top gap above every item, converted to pixels for the current screen
        // density.
        recordList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, DensityUtil.dpToPx(ChatRecordActivity.this, 10.0F), 0, 0);
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an emptied input changes visibility. Typing text leaves the current results
                // in place until the search button is pressed.
                if (s == null || s.length() < 1) {
                    recordList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The date and member labels open their own search screens without passing the current
            // keyword.
            case R.id.tvDate:
                startActivity(new Intent(this, SearchRecordByDateActivity.class));
                break;

            case R.id.tvMember:
                startActivity(new Intent(this, SearchChatRecordActivity.class));
                break;


            case R.id.common_search:
                 // Whitespace-only input trims to empty and is rejected with a toast, leaving the
                 // list as it was.
                 String content = searchInput.getText() == null
                                    ? ""
                                    : searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    displayToast("请输入正确的关键字");
                    break;
                }

                List<ChatRecord> fakeList = new ArrayList<ChatRecord>(10);
                for (int i = 0; i < 10; i++) {
                    fakeList.add(new ChatRecord(i, "test", "random input", "", 1497930462L));
                }

                // A new adapter is set on every search, replacing whatever results were shown
                // before.
                ChatRecordAdapter recordAdapter =  new ChatRecordAdapter(fakeList);
                recordList.setAdapter(recordAdapter);
                // The list and the empty layout are kept mutually exclusive: showing one hides the
                // other.
                recordList.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                break;
        }
    }
}
