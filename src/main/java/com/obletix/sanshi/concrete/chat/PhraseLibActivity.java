/*
 * Shows a list of phrase groups built in memory, above an input field with a send button. The list
 * holds nine groups, each given the same three-entry phrase list, and is handed to
 * PhraseLibAdapter. A local broadcast receiver, registered in onCreate and removed in onDestroy,
 * listens for ACTION_PHRASE and copies the KEY_PHRASE extra into the input field. The class is
 * marked deprecated.
 */
package com.obletix.sanshi.concrete.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.PhraseLibAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.PhraseLib;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Deprecated
@InitTitle(b = R.string.high_frequency_words)
public class PhraseLibActivity extends CustomTitleBarActivity implements View.OnClickListener {

    /**
     * Extra key that holds the phrase text in an ACTION_PHRASE broadcast.
     */
    public static final String KEY_PHRASE = "key_phrase";
    private RecyclerView recyclerView;
    private EditText inputEdit;
    private TextView sendView;
    private PhraseLibAdapter adapter;
    public static final String ACTION_PHRASE = "action_phrase";

    /**
     * Fills the input field from a local broadcast, replacing any text already typed.
     */
    BroadcastReceiver phraseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_PHRASE.equals(intent.getAction())) {
                String phrase = intent.getStringExtra(KEY_PHRASE);
                // The null check covers a broadcast that arrives before the field has been looked
                // up; a null phrase leaves the field empty.
                if (inputEdit != null) inputEdit.setText(phrase);
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_phrase_lib);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        inputEdit = (EditText) findViewById(R.id.common_edit_text_view);
        sendView = (TextView) findViewById(R.id.common_send);
        sendView.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<PhraseLib> listData = new ArrayList<>(3);
        // One list instance is shared by all nine groups, so a change to it shows in every group.
        List<String> temp = new ArrayList<>(6);
        for (int i = 0; i < 3; i++) {
            temp.add(String.format(Locale.CHINA, "wtf %d", i));
        }
        for (int i = 0; i < 9; i++) {
            // Each group gets a numbered label, the value 233 and the shared phrase list.
            listData.add(new PhraseLib(String.format(Locale.CHINA, "第%d组测试数据", i), 233, temp));
        }
        adapter = new PhraseLibAdapter(this, listData);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(phraseReceiver, new IntentFilter(ACTION_PHRASE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(phraseReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_send:
                break;
        }
    }
}
