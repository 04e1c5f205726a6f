/*
 * Detail screen that lets the user enter a lesson's group chat either alone or together with
 * chosen patients. The lesson loaded by the base class is kept in a field once request 110
 * succeeds, and taps do nothing until then. Entering alone sends a membership request and opens
 * the chat when its response, id 50, arrives. Entering with patients hands the group and lesson
 * ids to SelectPatientEnterActivity.
 */
package com.obletix.sanshi.concrete.workbench.lesson.lesson_detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obletix.sanshi.R;
import com.obletix.sanshi.bean.MicroLessonBean;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.MicroClassMembersRequest;
import com.obletix.sanshi.util.AppHelper;

import io.rong.imkit.RongIM;

public class DoctPrivateLessonDetailActivity extends BaseLessonDetailActivity implements View.OnClickListener {

    private MicroLessonBean lesson;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must come before super.initView, which looks up the shared views in this layout.
        setContentView(R.layout.activity_doct_private_lesson_detail);
        super.initView(savedInstanceState);
        findViewById(R.id.enter_with_myself).setOnClickListener(this);
        findViewById(R.id.enter_with_patient).setOnClickListener(this);
    }

    @Override
    public void onParseSuccess(Object result, int requestId, ParseResult parseResult) {
        // Runs first so the base fills the shared views before this class stores the lesson.
        super.onParseSuccess(result, requestId, parseResult);
        switch (requestId) {
            // joined the lesson group
            case 50:
                // The numeric group id is passed as a string chat id, and the group name is
                // shortened by AppHelper.truncateName for the chat title.
                RongIM.getInstance().startGroupChat(this, String.valueOf(lesson.getClassX().getGroupId()), AppHelper.truncateName(lesson.getClassX().getGroupName()));
                break;
            // lesson detail loaded
            case 110:
                lesson = (MicroLessonBean) result;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (lesson == null) return;
        switch (v.getId()) {
            case R.id.enter_with_myself:
                // Sends a null patient set, whereas SelectPatientEnterActivity sends the chosen
                // patients.
                MicroClassMembersRequest request1 = new MicroClassMembersRequest(lesson.getClassX().getId(), null, this, this, this);
                request1.startRequest();
                break;
            case R.id.enter_with_patient:
                MicroLessonBean.ClassBean clazz = lesson.getClassX();
                Intent intent = SelectPatientEnterActivity.createIntent(this,
                        clazz.getGroupId(),
                        clazz.getGroupName(),
                        clazz.getId());
                startActivity(intent);
                break;
        }
    }
}
