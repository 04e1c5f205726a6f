/*
 * Shared base for list screens tied to one record id. initView reads the id from the intent, or
 * shows an error and closes if it is missing. When the id is present it builds the layout, styles
 * the header's right text as a button, and sets up the list with the subclass's adapter before
 * refreshing it. A tap on that header text is passed to onHeaderRightClick.
 */
package com.obletix.sanshi.concrete.patient.patient;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.CustomTitleBarActivity;
import com.obletix.sanshi.adapter.BaseNameAdapter;
import com.obletix.sanshi.widget.DividerDecoration;

/**
 * description: 人体组成成分清单和生化水平清单，他们拥有一些共性
 */

public abstract class BaseDataListActivity extends CustomTitleBarActivity implements View.OnClickListener {
    /**
     * Set in initView, and stays 0 before that or when the id is missing.
     */
    private int recordId;

    /**
     * The intent has no target class. Subclass factories must call setClass before it can start an
     * activity.
     */
    public static Intent newIntent(int recordId) {
        Intent intent = new Intent();
        intent.putExtra("id", recordId);

        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        recordId = getIntent().getIntExtra("id", 0);
        // A missing id defaults to 0, so any non-positive id stops setup. In that case
        // createAdapter is never called.
        if (recordId <= 0) {
            displayToast(R.string.require_id);
            finish();
        } else {
            setContentView(R.layout.body_detect_layout);
            TextView headerRight = (TextView) findViewById(R.id.common_header_right_text);
            headerRight.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_color1));
            headerRight.setTextColor(Color.WHITE);
            headerRight.setGravity(Gravity.CENTER);
            headerRight.setOnClickListener(this);

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
            // Removing the item animator means list updates happen without change animations.
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.color.common_line_color, R.dimen.dim_0_5dp));

            // This runs after recordId is set, so a subclass's createAdapter can use getRecordId.
            BaseNameAdapter adapter = createAdapter();
            recyclerView.setAdapter(adapter);
            adapter.refresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_header_right_text:
                onHeaderRightClick();
                break;
            default :
                break;
        }
    }

    /**
     * Called once from initView, and only when the record id is valid.
     */
    protected abstract BaseNameAdapter createAdapter();

    protected abstract void onHeaderRightClick();

    public int getRecordId() {
        return recordId;
    }
}
