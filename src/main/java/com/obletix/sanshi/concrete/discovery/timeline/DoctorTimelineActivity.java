package com.obletix.sanshi.concrete.discovery.timeline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.ImageViewerActivity;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.DoctorTimelineAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.CommentBean;
import com.obletix.sanshi.bean.DoctorTimelineBean;
import com.obletix.sanshi.bean.PraiseBean;
import com.obletix.sanshi.concrete.patient.patient.CommentDialogFragment;
import com.obletix.sanshi.prefs.SessionPrefs;
import com.obletix.sanshi.request.MomentsRequest;
import com.obletix.sanshi.request.DoctorTimelineRequest;
import com.obletix.sanshi.request.PraiseMomentRequest;
import com.obletix.sanshi.request.CommentMomentRequest;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.util.LogUtil;
import com.obletix.sanshi.util.AppHelper;
import com.obletix.sanshi.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@InitTitle(title = R.string.doctor_circle, rightText = R.string.common_send)
public class DoctorTimelineActivity extends LoadingActivity implements
        View.OnClickListener, DoctorTimelineAdapter.OnCommentClickListener,
        DoctorTimelineAdapter.OnCommentNameClickListener,
        DoctorTimelineAdapter.OnDeleteListener,
        DoctorTimelineAdapter.OnImageClickListener,
        DoctorTimelineAdapter.OnLikeListener,
        CommentDialogFragment.CommentListener, ResponseListener<Object> {

    public static final int REQUEST_SEND_POST = 109;
    public static final String NEW_MSG_ACTION = "new_timeline_msg";

    private RecyclerView recyclerView;
    private EditText searchEdit;
    private TextView newMsgView;
    private DoctorTimelineAdapter adapter;
    private String keyword;
    private BroadcastReceiver newMsgReceiver = new BroadcastReceiver() {
        // The amount extra defaults to 0 when absent, and any count below 1 leaves the label as it
        // is rather than hiding it.
        @Override
        public void onReceive(Context context, Intent intent) {
            int amount = intent.getIntExtra("amount", 0);
            // Locale.CHINA fixes the digit format, so an amount of 3 becomes "3条新消息".
            String message = String.format(Locale.CHINA, "%d条新消息", amount);
            if (amount >= 1) {
                newMsgView.setVisibility(View.VISIBLE);
                newMsgView.setText(message);
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_doctor_circle);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        // With no item animator, refreshes and notifyDataSetChanged redraw rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(this, 1,
                R.color.back_ground_color,
                R.dimen.dim_10dp));
        // The header is inflated with no parent, so its root layout params are not applied; the
        // adapter receives it as the list header.
        View header = getLayoutInflater().inflate(
                R.layout.layout_doctor_circle_header, null);
        searchEdit = (EditText) header.findViewById(R.id.common_text_view);
        ImageView searchButton = (ImageView) header
                .findViewById(R.id.common_search);
        searchButton.setOnClickListener(this);
        newMsgView = (TextView) header.findViewById(R.id.tvNewMsg);
        newMsgView.setOnClickListener(this);
        SessionPrefs sessionPrefs = new SessionPrefs(this);
        // The initial unread count comes from SessionPrefs; the label shows only when that count
        // is above 0.
        String message = String.format(Locale.CHINA, "%d条新消息", sessionPrefs.getNewMsgCount());
        newMsgView.setText(message);
        newMsgView.setVisibility(sessionPrefs.getNewMsgCount() > 0 ? View.VISIBLE : View.GONE);
        // keyword is still null at this point, so the first load has no search filter.
        DoctorTimelineRequest request = new DoctorTimelineRequest(keyword);
        adapter = new DoctorTimelineAdapter((SwipeRefreshLayout)
                findViewById(R.id.common_swipe_refresh_layout), request, header);
        adapter.addListener((DoctorTimelineAdapter.OnCommentClickListener) this);
        adapter.addListener((DoctorTimelineAdapter.OnDeleteListener) this);
        adapter.addListener((DoctorTimelineAdapter.OnLikeListener) this);
        adapter.addListener((DoctorTimelineAdapter.OnImageClickListener) this);
        adapter.addListener((DoctorTimelineAdapter.OnCommentNameClickListener) this);
        recyclerView.setAdapter(adapter);
        adapter.refresh();
        // Sent on every initView, right after the first refresh has started.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("dismiss_red_dot"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView sendButton = (TextView) findViewById(R.id.common_header_right_text);
        // Only role 1 gets the send button. For any other role it is hidden and never gets a click
        // listener.
        if (AppManager.getInstance().getSessionStore().getRole() != 1) {
            sendButton.setVisibility(View.GONE);
        } else {
            sendButton.setOnClickListener(this);
        }
        // Registered here and unregistered in onDestroy, so the receiver only updates newMsgView
        // while this activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(newMsgReceiver, new IntentFilter(NEW_MSG_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newMsgReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                Intent intent = new Intent(this, SendPostActivity.class);
                startActivityForResult(intent, REQUEST_SEND_POST);
                break;
            case R.id.common_search:
                // A null editor text becomes "", and the keyword is trimmed before the timeline is
                // reloaded with it.
                keyword = searchEdit.getText() == null ? "" : searchEdit.getText().toString().trim();
                adapter.loadTimeline(keyword);
                hideSoftInput(v);
                break;
            case R.id.tvNewMsg:
                Intent timelineMsgIntent = new Intent(this, TimelineMsgActivity.class);
                startActivity(timelineMsgIntent);
                // The label is hidden as soon as the message list opens; a later broadcast with
                // amount >= 1 shows it again.
                newMsgView.setVisibility(View.GONE);
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SendPostActivity sets RESULT_OK only after a post succeeds, so cancelled or failed posts
        // cause no reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEND_POST:
                    adapter.refresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The dialog callback only gets the typed text, so the post and the optional target comment
     * are parked on the RecyclerView tags. Each click overwrites both tags, so the last click
     * wins. A null comment targets the post itself and gives the dialog an empty name.
     */
    @Override
    public void onCommentClick(DoctorTimelineBean bean, @Nullable CommentBean commentBean) {
        recyclerView.setTag(R.id.common_comment, commentBean);
        recyclerView.setTag(R.id.common_timeline, bean);
        CommentDialogFragment fragment = CommentDialogFragment
                .newInstance(commentBean != null && commentBean.getName() != null
                        ? commentBean.getName() : "");
        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onDelete(final DoctorTimelineBean bean) {
        // The delete request is sent only after the user confirms; "否" just dismisses the dialog.
        new AlertDialog.Builder(this).setMessage("确认删除?").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MomentsRequest request = new MomentsRequest(bean.getId(), DoctorTimelineActivity.this, DoctorTimelineActivity.this, DoctorTimelineActivity.this);
                request.startRequest();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onCommentSubmitted(String content) {
        // This reads back the tags written in onCommentClick. replyTo is null when the comment is
        // on the post itself.
        DoctorTimelineBean bean = (DoctorTimelineBean) recyclerView.getTag(R.id.common_timeline);
        CommentBean replyTo = (CommentBean) recyclerView.getTag(R.id.common_comment);
        CommentMomentRequest request = new CommentMomentRequest(content, bean, replyTo, this, this, this);
        request.startRequest();
    }

    @Override
    public void onLike(DoctorTimelineBean bean) {
        new PraiseMomentRequest(bean, this, this, this).startRequest();
    }

    /**
     * Every request started here reports back through this method, with the request itself passed
     * as result.
     */
    @Override
    public void onParseSuccess(Object data, int action, ParseResult result) {
        switch (action) {
            case 45:
                adapter.refresh();
                break;
            case 3001:
                adapter.refresh();
                break;
            // This branch casts result to PraiseMomentRequest and data to Boolean. Action 42 must
            // therefore only come from that request. data is the new like state of the returned
            // timeline.
            case 42:
                PraiseMomentRequest request = (PraiseMomentRequest) result;
                DoctorTimelineBean bean = request.getTimeline();
                List<PraiseBean> list = bean.getPraiseList();
                bean.setLike((Boolean) data);
                if (((Boolean) data)) {
                    LogUtil.log(AppManager.getInstance().getSessionStore().getName());
                    // Liking appends an entry for the current user, built from the session name
                    // and user id.
                    list.add(new PraiseBean(AppManager.getInstance().getUserId(), bean.getId(),
                            AppManager.getInstance().getSessionStore().getName()));
                } else {
                    // The iterator allows removal while looping. Every entry with the current
                    // user's id is removed, not just the first one.
                    Iterator<PraiseBean> iter = list.iterator();
                    while (iter.hasNext()) {
                        PraiseBean v = iter.next();
                        if (v.getMemberid() == AppManager.getInstance().getUserId()) {
                            iter.remove();
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onImageClick(DoctorTimelineBean bean, String url) {
        // getPng() must hold an ArrayList here, because the cast throws for any other List type.
        Intent intent = ImageViewerActivity.getIntent(this, url, (ArrayList<String>) bean.getPng());
        startActivity(intent);
    }

    @Override
    public void onCommentNameClick(DoctorTimelineBean bean, CommentBean commentBean) {
        AppHelper.startProfileActivity(this, commentBean);
    }
}
