/*
 * Shows one doctor-timeline moment with its likes and comments and lets the user like it or post a
 * comment, optionally as a reply. The activity is the listener for every request, and
 * onParseSuccess tells results apart by action code. A DoctorTimelineRequest2 fills moment and the
 * header, and each successful comment or like sends that request again so header and comment list
 * follow the server. replyTo carries the tapped comment from onCommentClick to the next comment
 * request.
 */
package com.obletix.sanshi.concrete.discovery.timeline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.CircleImageAdapter;
import com.obletix.sanshi.adapter.MomentDetailAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.CommentBean;
import com.obletix.sanshi.bean.DoctorTimelineBean;
import com.obletix.sanshi.bean.PraiseBean;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.CommentMomentRequest;
import com.obletix.sanshi.request.DoctorTimelineRequest2;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.PraiseMomentRequest;
import com.obletix.sanshi.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 一条医生圈动态的详情：点赞、评论（可回复某条评论）。每次操作成功后重新加载该动态
 */
@InitTitle(title = R.string.detail)
public class TimeLineDetailActivity extends LoadingActivity implements View.OnClickListener,
        MomentDetailAdapter.CommentActionListener, ResponseListener<Object> {

    /**
     * Read from the "id" extra; 0 when the extra is missing, and load still sends that value.
     */
    private int momentId;
    /**
     * Null until the first load succeeds; onClick ignores taps while it is null.
     */
    private DoctorTimelineBean moment;
    /**
     * Comment being replied to, set by tapping a comment and cleared after a comment posts
     * successfully.
     */
    private CommentBean replyTo;
    /**
     * Header row handed to MomentDetailAdapter; holds the like button and the details bindMoment
     * fills in.
     */
    private View headerView;
    private EditText commentEdit;
    private MomentDetailAdapter adapter;

    public static Intent createIntent(Context context, int momentId) {
        return new Intent(context, TimeLineDetailActivity.class).putExtra("id", momentId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_moment_detail);
        momentId = getIntent().getIntExtra("id", 0);
        headerView = getLayoutInflater().inflate(R.layout.layout_moment_detail_header, null);
        headerView.findViewById(R.id.like).setOnClickListener(this);
        commentEdit = (EditText) findViewById(R.id.common_edit_text_view);
        findViewById(R.id.common_text_view).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MomentDetailAdapter(headerView);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        load();
    }

    private void load() {
        // Results come back to onParseSuccess under DoctorTimelineRequest2.TYPE.
        new DoctorTimelineRequest2(momentId, this, this, this).startRequest();
    }

    @Override
    public void onClick(View v) {
        // Nothing can be liked or commented before the moment has loaded.
        if (moment == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.common_text_view:
                // Trimmed, so input of only spaces counts as empty and shows a toast instead of
                // sending.
                String content = commentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    displayToast("内容不能为空");
                    return;
                }
                // replyTo is null unless a comment was tapped since the last successful post.
                new CommentMomentRequest(content, moment, replyTo, this, this, this).startRequest();
                break;
            case R.id.like:
                // The request gets the whole moment; the new like state shows only after the
                // reload in onParseSuccess.
                new PraiseMomentRequest(moment, this, this, this).startRequest();
                break;
        }
    }

    @Override
    public void onCommentClick(CommentBean comment) {
        // Tapping a comment only arms a reply: the hint names the target, and replyTo stays set
        // until a comment posts, even if the text is cleared meanwhile.
        commentEdit.requestFocus();
        commentEdit.setHint("回复" + comment.getName() + "：");
        replyTo = comment;
    }

    @Override
    public void onAvatarClick(int id) {

    }

    @Override
    public void onParseSuccess(Object data, int action, ParseResult result) {
        switch (action) {
            case DoctorTimelineRequest2.TYPE:
                moment = (DoctorTimelineBean) data;
                bindMoment();
                break;
            case CommentMomentRequest.REQUEST_CODE:
                // Clearing text, hint and reply target before the reload makes the next post a
                // top-level comment again.
                commentEdit.setText("");
                commentEdit.setHint("");
                replyTo = null;
                hideSoftInput(commentEdit);
                load();
                break;
            case PraiseMomentRequest.REQUEST_CODE:
                load();
                break;
        }
    }

    private void bindMoment() {
        // A placeholder drawable is passed along with the avatar URL.
        ImageLoader2.getInstance().display(moment.getAvatar(), R.drawable.rc_ext_realtime_default_avatar,
                (ImageView) headerView.findViewById(R.id.avatar));
        ((TextView) headerView.findViewById(R.id.name)).setText(String.format(Locale.CHINA, "%s\n%s",
                moment.getName() == null ? "" : moment.getName(), moment.getHospital() == null ? "" : moment.getHospital()));
        ((TextView) headerView.findViewById(R.id.time_id)).setText(String.format(Locale.CHINA, "%tY-%<tm-%<td", moment.getTime()));
        ((TextView) headerView.findViewById(R.id.content)).setText(moment.getContent() == null ? "" : moment.getContent());
        RecyclerView picturesView = (RecyclerView) headerView.findViewById(R.id.recycle_view);
        List<String> images = moment.getPng();
        // The grid is hidden when there are no images or the first path is empty, so a list like
        // [""] counts as no pictures.
        if (images == null || images.isEmpty() || TextUtils.isEmpty(images.get(0))) {
            picturesView.setVisibility(View.GONE);
        } else {
            picturesView.setVisibility(View.VISIBLE);
            // Layout manager and adapter are set anew on each reload, three images per row.
            picturesView.setLayoutManager(new GridLayoutManager(this, 3));
            picturesView.setAdapter(new CircleImageAdapter(images));
        }
        // The like count is the number of praise entries: three praises named A, B and C give
        // "A,B,C" in the praise line and 3 on the like button.
        List<String> names = new ArrayList<>();
        if (moment.getPraiseList() != null) {
            for (PraiseBean praise : moment.getPraiseList()) {
                names.add(praise.getName());
            }
        }
        TextView praiseView = (TextView) headerView.findViewById(R.id.tvPraise);
        praiseView.setText(TextUtils.join(",", names));
        praiseView.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        TextView likeView = (TextView) headerView.findViewById(R.id.like);
        likeView.setSelected(moment.isLike());
        likeView.setText(String.valueOf(names.size()));
        // A null comment list becomes an empty one, so the count shows 0 and the adapter gets a
        // list.
        List<CommentBean> comments = moment.getCommentList() == null ? new ArrayList<CommentBean>(0) : moment.getCommentList();
        ((TextView) headerView.findViewById(R.id.comment)).setText(String.valueOf(comments.size()));
        adapter.setComments(comments);
    }
}
