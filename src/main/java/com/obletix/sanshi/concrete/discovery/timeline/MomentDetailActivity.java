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
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.CommentBean;
import com.obletix.sanshi.bean.DoctorTimelineBean;
import com.obletix.sanshi.bean.PraiseBean;
import com.obletix.sanshi.prefs.UserInfoPrefs;
import com.obletix.sanshi.request.MomentCommentRequest;
import com.obletix.sanshi.request.DoctorTimelineRequest2;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.PraiseRequest;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The header is bound once from the bean passed in the intent. Later responses only replace the
 * comments or the praise line.
 */
@InitTitle(title = R.string.detail)
@Deprecated
public class MomentDetailActivity extends LoadingActivity implements View.OnClickListener,
        MomentDetailAdapter.CommentActionListener, ResponseListener<Object> {

    public static final String EXTRA_MOMENT_BEAN = "key_moment_bean";

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private DoctorTimelineBean moment;
    private RecyclerView recyclerView;
    private EditText commentEdit;
    /**
     * This is 0 until a comment is tapped, and then keeps the last tapped comment's id for every
     * later submission.
     */
    private int replyToId;
    private HeaderHolder header;
    private ImageView imageButton;
    private TextView textButton;
    private MomentDetailAdapter adapter;
    private String praiseNames = "";

    /**
     * This needs a DoctorTimelineBean parcelable under EXTRA_MOMENT_BEAN. Without one, a toast is
     * shown and no content view is set.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        moment = getIntent().getParcelableExtra(EXTRA_MOMENT_BEAN);
        if (moment == null) {
            displayToast("参数有误");
            return;
        }
        setContentView(R.layout.activity_moment_detail);
        View headerView = getLayoutInflater().inflate(R.layout.layout_moment_detail_header, null);
        header = new HeaderHolder(headerView);
        bindHeader(header);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        commentEdit = (EditText) findViewById(R.id.common_edit_text_view);
        imageButton = (ImageView) findViewById(R.id.common_image_view);
        imageButton.setOnClickListener(this);
        textButton = (TextView) findViewById(R.id.common_text_view);
        textButton.setOnClickListener(this);
        // The like view is the same view as HeaderHolder.likeCountView, so tapping the count
        // toggles the praise.
        headerView.findViewById(R.id.like).setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DoctorTimelineRequest2 request = new DoctorTimelineRequest2(moment.getId(), this, this);
        request.startRequest();
        adapter = new MomentDetailAdapter(headerView);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_text_view:
                String content = commentEdit.getText().toString().trim();
                // Blank or whitespace-only input is rejected before any request is made.
                if (TextUtils.isEmpty(content)) {
                    displayToast("内容不能为空");
                    return;
                }
                MomentCommentRequest request = new MomentCommentRequest(moment.getId(), replyToId, content, this, this);
                request.startRequest();
                break;
            case R.id.like:
                new PraiseRequest(moment.getId(), this, this).startRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCommentClick(CommentBean comment) {
        commentEdit.requestFocus();
        commentEdit.setHint("回复" + comment.getName() + "：");
        replyToId = comment.getId();
    }

    @Override
    public void onAvatarClick(int id) {

    }

    @Override
    public void onParseSuccess(Object data, int action, ParseResult result) {
        switch (action) {
            case 19:
                DoctorTimelineBean bean = (DoctorTimelineBean) data;
                // A null comment list leaves the adapter's current comments untouched.
                if (bean.getCommentList() != null) {
                    adapter.setComments(bean.getCommentList());
                }
                break;
            case 18:
                CommentBean commentBean = (CommentBean) data;
                // The author name is filled in from local UserInfoPrefs before the comment is
                // shown. It is appended at the end of the list.
                UserInfoPrefs prefs = new UserInfoPrefs(this, AppManager.getInstance().getUserId());
                commentBean.setName(prefs.getName());
                adapter.getItems().add(commentBean);
                adapter.notifyDataSetChanged();
                commentEdit.setText("");
                hideSoftInput(commentEdit);
                break;
            case 17:
                if (header != null) {
                    boolean liked = (boolean) data;
                    String selfName = new UserInfoPrefs(this, AppManager.getInstance().getUserId()).getName();
                    // praiseNames is a comma-separated name list. The user's own name is added
                    // only when liking and removed only when unliking, and only if it is not
                    // already in the matching state.
                    if (liked && !hasName(praiseNames, selfName)) {
                        praiseNames = StringUtils.appendSegment(praiseNames, selfName, ",");
                    }
                    if (!liked && hasName(praiseNames, selfName)) {
                        praiseNames = StringUtils.trimDelimiters(praiseNames, selfName, ",");
                    }
                    header.praiseView.setText(praiseNames);
                    header.praiseView.setVisibility(TextUtils.isEmpty(praiseNames) ? View.GONE : View.VISIBLE);
                    // The count here comes from the number of comma-separated parts in
                    // praiseNames, not from the praise list.
                    header.likeCountView.setText(String.valueOf(StringUtils.countParts(praiseNames, ",")));
                }
                break;
            default:
                break;
        }
    }

    private boolean hasName(String names, String name) {
        return Arrays.asList(names.split(",")).contains(name);
    }

    private void bindHeader(HeaderHolder header) {
        ImageLoader2.getInstance().display(moment.getAvatar(), R.drawable.rc_ext_realtime_default_avatar, header.avatar);
        // Name and hospital go on two lines, and both must be non-null for concat.
        header.nameView.setText(moment.getName().concat("\n").concat(moment.getHospital()));
        // %< reuses the same time argument, giving a yyyy-MM-dd date.
        header.timeView.setText(String.format(Locale.CHINA, "%tY-%<tm-%<td", moment.getTime()));
        header.contentView.setText(moment.getContent());
        List<String> images = moment.getPng();
        // The picture grid is hidden when the list is null or empty, or when its first entry is
        // empty. Otherwise it shows 3 columns.
        if (images == null || images.size() <= 0 || TextUtils.isEmpty(images.get(0))) {
            header.picturesView.setVisibility(View.GONE);
        } else {
            header.picturesView.setVisibility(View.VISIBLE);
            header.picturesView.setLayoutManager(new GridLayoutManager(this, 3));
            header.picturesView.setAdapter(new CircleImageAdapter(images));
        }
        List<PraiseBean> praiseBeans = moment.getPraiseList();
        if (praiseBeans != null && praiseBeans.size() > 0) {
            List<String> names = new ArrayList<>(praiseBeans.size());
            for (PraiseBean bean : praiseBeans) {
                names.add(bean.getName());
            }
            praiseNames = StringUtils.joinStrings(names, ",");
            header.praiseView.setText(praiseNames);
            header.praiseView.setVisibility(View.VISIBLE);
            header.likeCountView.setText(String.valueOf(praiseBeans.size()));
        } else {
            header.praiseView.setVisibility(View.GONE);
            header.likeCountView.setText("0");
        }
        header.commentCountView.setText(moment.getCommentList() == null ? "0" : String.valueOf(moment.getCommentList().size()));
    }

    static class HeaderHolder {

        ImageView avatar;

        TextView nameView;

        TextView timeView;

        TextView contentView;

        RecyclerView picturesView;

        TextView likeCountView;

        TextView commentCountView;

        TextView praiseView;

        HeaderHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.avatar);
            nameView = (TextView) view.findViewById(R.id.name);
            timeView = (TextView) view.findViewById(R.id.time_id);
            contentView = (TextView) view.findViewById(R.id.content);
            picturesView = (RecyclerView) view.findViewById(R.id.recycle_view);
            likeCountView = (TextView) view.findViewById(R.id.like);
            commentCountView = (TextView) view.findViewById(R.id.comment);
            praiseView = (TextView) view.findViewById(R.id.tvPraise);
        }

    }

}
