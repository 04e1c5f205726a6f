/*
 * Screen for searching chat records by keyword. initView inflates the layout, hooks the search
 * icon to this activity's onClick and sets up a vertical RecyclerView with a fixed gap above each
 * row. Pressing the icon reads and trims the edit text. Blank input is rejected with a toast; any
 * other input builds a fresh ChatRecordAdapter and installs it on the list.
 */
package com.obletix.sanshi.concrete.chat;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.ChatRecordAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.ChatRecord;
import com.obletix.sanshi.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

@InitTitle(titleRes = R.string.search_chat_by_member)
public class SearchChatRecordActivity extends CustomTitleBarActivity implements View.OnClickListener {

    private EditText searchEditText;
    private ImageView searchButton;
    private RecyclerView recordList;
    /**
     * Recreated on every accepted search, so it only ever holds the latest result set.
     */
    private ChatRecordAdapter recordAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The findViewById calls below only find their views after setContentView has inflated
        // this layout.
        setContentView(R.layout.activity_search_chat_record);
        searchEditText = (EditText) findViewById(R.id.common_edit_text_view);
        searchButton = (ImageView) findViewById(R.id.common_search);
        searchButton.setOnClickListener(this);
        recordList = (RecyclerView) findViewById(R.id.recycle_view);

        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Puts 10dp above every item, the first one included, converted to pixels for the
                // current screen density; left, right and bottom spacing stay zero.
                outRect.set(0, DensityUtil.dpToPx(SearchChatRecordActivity.this, 10.0F), 0, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_search:
                // Null text counts as empty, and trimming means input made only of spaces also
                // fails the check below.
                String input = searchEditText.getText() == null ? "" :
                        searchEditText.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    displayToast("请输入正确的关键字");
                } else {
                    List<ChatRecord> records = new ArrayList<>(10);
                    for (int i = 0; i < 10; i++) {
                        records.add(new ChatRecord(i, "test", "random input", "", 1497930462L));
                    }
                    // A new adapter replaces any earlier one rather than updating it, so previous
                    // results are dropped from the list.
                    recordAdapter = new ChatRecordAdapter(records);
                    recordList.setAdapter(recordAdapter);
                }
                break;
        }
    }
}
