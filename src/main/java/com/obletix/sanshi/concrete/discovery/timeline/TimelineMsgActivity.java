/*
 * Lists new doctor-timeline messages and opens the detail of the moment a tapped message belongs
 * to. Opening the screen sets the stored new-message count to zero, which MainActivity reads to
 * decide whether to show its red dot at start.
 */
package com.obletix.sanshi.concrete.discovery.timeline;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.TimelineMsgAdapter;
import com.obletix.sanshi.adapter.recycle.BaseRecycleAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.NewTimelineMsg;
import com.obletix.sanshi.prefs.SessionPrefs;

/**
 * 医生圈的新消息（评论、点赞），点击打开对应动态的详情
 */
@InitTitle
public class TimelineMsgActivity extends LoadingActivity implements BaseRecycleAdapter.DataChangeListener {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_timeline_msg);
        ((TextView) findViewById(R.id.common_header_title)).setText("消息");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No data is handed to the adapter here; this activity only listens for its item clicks.
        TimelineMsgAdapter adapter = new TimelineMsgAdapter();
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        // 已读：清除发现页的新消息数
        new SessionPrefs(this).setNewMsgCount(0);
    }

    @Override
    public void onItemClick(Object item) {
        // Each item must be a NewTimelineMsg; its content's friendsring id becomes the detail
        // screen's "id" extra.
        startActivity(TimeLineDetailActivity.createIntent(this,
                ((NewTimelineMsg) item).getContent().getFriendsringId()));
    }
}
