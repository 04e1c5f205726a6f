/*
 * Detail screen that shows a lesson's members in a horizontal list and opens the lesson's group
 * chat from an enter button. After the base class loads the lesson, request 110 also stores it
 * here and attaches a LearnerAdapter over its members. The button opens the chat straight away,
 * with no membership request first, and does nothing before the lesson has loaded.
 */
package com.obletix.sanshi.concrete.workbench.lesson.lesson_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.adapter.LearnerAdapter;
import com.obletix.sanshi.bean.MicroLessonBean;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.util.AppHelper;

import io.rong.imkit.RongIM;

public class NutPrivateLessonDetailActivity extends BaseLessonDetailActivity implements View.OnClickListener {

    private MicroLessonBean lesson;
    private RecyclerView learnerList;

    /**
     * Opens this screen from a lesson id alone; the base createIntent never chooses this class.
     */
    public static final Intent createIntentById(Context context, int id) {
        Intent intent = new Intent(context, NutPrivateLessonDetailActivity.class);
        intent.putExtra(LESSON_ID, id);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set before super.initView so the base finds its shared views in this layout.
        setContentView(R.layout.activity_nut_private_lesson_detail);
        super.initView(savedInstanceState);
        findViewById(R.id.bn_enter).setOnClickListener(this);
        learnerList = (RecyclerView) findViewById(R.id.common_list_view);
        learnerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onParseSuccess(Object result, int requestId, ParseResult parseResult) {
        super.onParseSuccess(result, requestId, parseResult);
        switch (requestId) {
            // lesson detail loaded
            case 110:
                lesson = (MicroLessonBean) result;
                // With no member list, the RecyclerView keeps no adapter and shows nothing.
                if (lesson.getMembers() != null) {
                    learnerList.setAdapter(new LearnerAdapter(this, lesson.getMembers()));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_enter:
                if (lesson == null) {
                    break;
                }
                // Same chat call as the other private screen: the numeric group id becomes the
                // string chat id and the title is the truncated group name.
                RongIM.getInstance().startGroupChat(this, String.valueOf(lesson.getClassX().getGroupId()), AppHelper.truncateName(lesson.getClassX().getGroupName()));
                break;
        }
    }
}
