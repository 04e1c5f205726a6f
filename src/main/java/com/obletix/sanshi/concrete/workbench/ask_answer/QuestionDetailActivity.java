/*
 * Shows one community question and its answers. The question arrives as a parcelable bean and
 * fills a header view at the top of a RecyclerView, whose CommunityAnswersAdapter loads the
 * answers through a CommunityAnswersRequest for that question's id. Header buttons start
 * NewQuestionActivity, or ReplyAskActivity with the question hidden, and tapping a thumbnail opens
 * ImageViewerActivity over the question's image list. When ReplyAskActivity broadcasts
 * REFRESH_ACTION after an answer, the receiver adds one to the local answer count, rewrites the
 * count line and reloads the answers.
 */
package com.obletix.sanshi.concrete.workbench.ask_answer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletix.sanshi.R;
import com.obletix.sanshi.activity.ImageViewerActivity;
import com.obletix.sanshi.activity.LoadingActivity;
import com.obletix.sanshi.adapter.CommunityAnswersAdapter;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.QuestionCommunityBean;
import com.obletix.sanshi.imageLoader.ImageLoader2;
import com.obletix.sanshi.request.CommunityAnswersRequest;
import com.obletix.sanshi.util.DensityUtil;

import java.util.ArrayList;
import java.util.Locale;

@InitTitle
public class QuestionDetailActivity extends LoadingActivity implements View.OnClickListener {
    /**
     * REFRESH_ACTION is sent by ReplyAskActivity after a successful answer submit.
     */
    public static final String EXTRA_BEAN = "bean", REFRESH_ACTION = "refresh_question_detail";
    /**
     * Kept from the intent so the click handlers and the refresh receiver can use it after
     * initView.
     */
    private QuestionCommunityBean question;
    private CommunityAnswersAdapter answersAdapter;
    private RecyclerView answerList;

    /**
     * Stores the bean under EXTRA_BEAN, the key that initView reads back.
     */
    public static Intent createIntent(Context context, QuestionCommunityBean bean) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra(EXTRA_BEAN, bean);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        // Inflated without a parent because it is handed to the adapter as the list header rather
        // than added to this layout.
        View header = getLayoutInflater().inflate(R.layout.question_detail_header_layout, null);
        QuestionCommunityBean bean = getIntent().getParcelableExtra(EXTRA_BEAN);
        if (bean != null) {
            question = bean;
            ((TextView) findViewById(R.id.common_header_title)).setText(String.format(Locale.CHINA, "共%d个回答", bean.getAnswerCount()));
            ImageLoader2.getInstance().load(bean.getHeadUrl(), (ImageView) header.findViewById(R.id.avatar));
            bean.setCategory((TextView) header.findViewById(R.id.common_status));
            ((TextView) header.findViewById(R.id.name)).setText(bean.getTitle());
            ((TextView) header.findViewById(R.id.time_id)).setText(bean.getCreateTime());
            ((TextView) header.findViewById(R.id.tv_description)).setText(bean.getQuestion());
            ((TextView) header.findViewById(R.id.tv_answer_count)).setText(String.format(
                    Locale.CHINA, "已有%d人参与了回答", bean.getAnswerCount()));
            LinearLayout ll_img = (LinearLayout) header.findViewById(R.id.img_layout);
            // Empty urls are skipped, so only non-empty entries get a thumbnail.
            for (String url : bean.getImgList()) {
                if (!TextUtils.isEmpty(url)) {
                    ll_img.addView(createImageView(url));
                }
            }
        }
        TextView headerRightText = (TextView) findViewById(R.id.common_header_right_text);
        headerRightText.setVisibility(View.VISIBLE);
        headerRightText.setText("我要提问");
        headerRightText.setOnClickListener(QuestionDetailActivity.this);
        header.findViewById(R.id.new_answer).setOnClickListener(this);
        answerList = (RecyclerView) findViewById(R.id.common_list_view);
        answerList.setLayoutManager(new LinearLayoutManager(QuestionDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        // With no item animator, the adapter's refresh redraws rows without change animations.
        answerList.setItemAnimator(null);
        answerList.setItemViewCacheSize(5);
        CommunityAnswersRequest request = new CommunityAnswersRequest(bean.getId());
        answersAdapter = new CommunityAnswersAdapter(this, header, request);
        answerList.setAdapter(answersAdapter);
        answersAdapter.refresh();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter(REFRESH_ACTION));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text:
                startActivity(new Intent(this, NewQuestionActivity.class));
                break;
            case R.id.new_answer:
                // Passing true hides the question text on the reply screen, since this screen
                // already shows it.
                startActivity(ReplyAskActivity.createIntent(this, question, true));
                break;
            // Thumbnails built in createImageView carry this id and their url as a tag; the viewer
            // opens at that url within the full image list.
            case R.id.common_image_view:
                startActivity(ImageViewerActivity.getIntent(this,
                        (String) v.getTag(R.id.common_url), (ArrayList<String>) question.getImgList()));
        }
    }

    private ImageView createImageView(String url) {
        // Each thumbnail is a 50dp square with a 10dp gap on its right, converted to pixels for
        // the current screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtil.dpToPx(QuestionDetailActivity.this, 50.0F), DensityUtil.dpToPx(QuestionDetailActivity.this, 50.0F));
        layoutParams.setMargins(0, 0, DensityUtil.dpToPx(QuestionDetailActivity.this, 10.0F), 0);
        ImageView circleImg = new ImageView(QuestionDetailActivity.this);
        circleImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        circleImg.setLayoutParams(layoutParams);
        ImageLoader2.getInstance().load(url, R.drawable.place_holder, circleImg);
        circleImg.setTag(R.id.common_url, url);
        circleImg.setId(R.id.common_image_view);
        circleImg.setOnClickListener(QuestionDetailActivity.this);
        return circleImg;
    }

    /**
     * Adds one answer per broadcast instead of fetching the question again; for example, 4 becomes
     * 5 and the line reads "已有5人参与了回答". The adapter then reloads the answer list.
     */
    private void refreshAnswerCount() {
        if (question != null) {
            question.setAnswerCount(question.getAnswerCount() + 1);
        }
        ((TextView) findViewById(R.id.tv_answer_count)).setText(String.format(
                Locale.CHINA, "已有%d人参与了回答", question.getAnswerCount()));
        if (answersAdapter != null) {
            answersAdapter.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAnswerCount();
        }
    };
}
