/*
 * Lists auto-reply entries through AutoReplyAdapter, which is built around an AutoReplyRequest and
 * refreshed as soon as the screen is set up. The header's right text opens NewAutoReplyActivity in
 * add mode, and the status view toggles the adapter between edit and normal mode. The adapter's
 * callbacks either open an entry for modification or ask for confirmation and send a delete
 * request. The list reloads on a local broadcast of refreshAction, which NewAutoReplyActivity
 * sends after a save, and on a parse result with code 112.
 */
package com.obletix.sanshi.concrete.my.auto_reply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.AutoReplyAdapter;
import com.obletix.sanshi.adapter.AutoReplyAdapter.AutoReplyCallback;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.AutoReplyBean;
import com.obletix.sanshi.request.AutoReplyContentRequest;
import com.obletix.sanshi.request.AutoReplyRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.util.GrayLineItemDecoration;

/**
 * 自动回复主页面
 */
@InitTitle(b = R.string.auto_reply)
public class AutoReplyActivity extends LoadingActivity implements
        View.OnClickListener, AutoReplyCallback<AutoReplyBean>,
        ResponseListener<Object> {

    /**
     * Local broadcast action; any sender of it makes this screen reload its list, and
     * NewAutoReplyActivity sends it after a successful save.
     */
    public static final String refreshAction = "refresh_auto_reply_list";

    private RecyclerView listView;
    private AutoReplyAdapter adapter;
    private TextView rightHeaderView, statusView;
    /**
     * Mirrors the adapter's editable flag; it is flipped by the status view and also decides that
     * view's label and background.
     */
    private boolean editing = false;

    /**
     * Registered in initView and unregistered in onDestroy, so it only reaches the adapter while
     * the activity exists.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.refresh();
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_auto_reply);
        statusView = (TextView) findViewById(R.id.tv_status);
        listView = (RecyclerView) findViewById(R.id.common_list_view);
        rightHeaderView = (TextView) findViewById(R.id.common_header_right_text);
        rightHeaderView.setVisibility(View.VISIBLE);
        rightHeaderView.setText("新增");
        rightHeaderView.setOnClickListener(this);
        statusView.setOnClickListener(this);
        listView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        listView.addItemDecoration(new GrayLineItemDecoration(this));
        // The adapter is handed the request that loads its data; the refresh call below starts
        // that load.
        AutoReplyRequest autoReplyRequest = new AutoReplyRequest();
        adapter = new AutoReplyAdapter(this, autoReplyRequest);
        listView.setAdapter(adapter);
        // With no item animator set, refreshed rows change in place without animation.
        listView.setItemAnimator(null);
        adapter.refresh();
        // Registers this activity for the adapter's onModify and onDelete callbacks.
        adapter.addListener(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                refreshReceiver, new IntentFilter(refreshAction));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                // An id of -1 with null content makes NewAutoReplyActivity open in add mode.
                startActivity(NewAutoReplyActivity.newIntent(this, -1, null));
                break;
            case R.id.tv_status:
                // Each tap flips the mode: entering edit shows "完成" on a red background, and
                // leaving it shows "编辑" on a blue one.
                editing = !editing;
                adapter.setEditable(editing);
                if (editing) {
                    statusView.setText("完成");
                    statusView.setBackgroundResource(R.drawable.bg_square_red_corner);
                } else {
                    statusView.setText("编辑");
                    statusView.setBackgroundResource(R.drawable.bg_square_blue_corner);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onModify(AutoReplyBean autoReplyBean) {
        // Passes the entry's id and text so the editor opens prefilled; an id of zero or more
        // makes its save send an update instead of an add.
        startActivity(NewAutoReplyActivity.newIntent(this, autoReplyBean.getId(),
                autoReplyBean.getReplyContent()));
    }

    @Override
    public void onDelete(final AutoReplyBean autoReplyBean) {
        // Nothing is sent unless the user confirms; cancelling or dismissing the dialog leaves the
        // entry untouched.
        new AlertDialog.Builder(this).setCancelable(true).setMessage("确认删除该条自动回复?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete is sent as an AutoReplyContentRequest carrying the entry id,
                        // with null as the second argument.
                        new AutoReplyContentRequest(autoReplyBean.getId(), null,
                                AutoReplyActivity.this, AutoReplyActivity.this)
                                .startRequest();
                    }
                }).create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it the receiver would outlive the
        // activity and call into its adapter.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                refreshReceiver);
    }

    @Override
    public void onParseSuccess(Object object, int requestCode,
                               ParseResult parseResult) {
        // Only code 112 triggers a reload of the list; every other code is ignored.
        switch (requestCode) {
            case 112:
                adapter.refresh();
                break;
            default:
                break;
        }
    }
}
