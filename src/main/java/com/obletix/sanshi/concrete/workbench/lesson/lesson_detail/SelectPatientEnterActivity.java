/*
 * Lets the user pick patients, adds them to a lesson's group, then opens that group's chat.
 * createIntent packs the group id, group name and lesson id, and initView reads them back after
 * the base selection screen is set up. When the base reports the confirmed selection, onConfirm
 * sends those patients in a MicroClassMembersRequest. The response with id 50 opens the group chat
 * and closes this screen.
 */
package com.obletix.sanshi.concrete.workbench.lesson.lesson_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.InitTitle;
import com.obletix.sanshi.bean.Patient;
import com.obletix.sanshi.concrete.base.MultiPatientSelectActivity;
import com.obletix.sanshi.request.ParseResult;
import com.obletix.sanshi.request.ResponseListener;
import com.obletix.sanshi.request.MicroClassMembersRequest;
import com.obletix.sanshi.util.AppHelper;

import io.rong.imkit.RongIM;

@InitTitle(title=R.string.select_patient)
public class SelectPatientEnterActivity extends MultiPatientSelectActivity implements ResponseListener<Object> {

    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";
    /**
     * Holds the same key string as BaseLessonDetailActivity.LESSON_ID. Here it carries the id that
     * DoctPrivateLessonDetailActivity takes from the lesson's class.
     */
    public static final String LESSON_ID = "lesson_id";
    private int groupId;
    private String groupName;
    private int lessonId;

    public static Intent createIntent(Context context, int groupId, String groupName, int lessonId) {
        Intent intent = new Intent(context, SelectPatientEnterActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(GROUP_NAME, groupName);
        intent.putExtra(LESSON_ID, lessonId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Missing extras leave both ids at 0 and the name null.
        groupId = getIntent().getIntExtra(GROUP_ID, 0);
        groupName = getIntent().getStringExtra(GROUP_NAME);
        lessonId = getIntent().getIntExtra(LESSON_ID, 0);
    }

    @Override
    protected void onConfirm(SparseArray<Patient> patients) {
        super.onConfirm(patients);
        // Unlike the direct entry, this request carries the confirmed patients, so they join the
        // group along with the request.
        MicroClassMembersRequest request = new MicroClassMembersRequest(lessonId, patients, this, this, this);
        request.startRequest();
    }

    @Override
    public void onParseSuccess(Object result, int requestId, ParseResult parseResult) {
        switch (requestId) {
            // patients joined the lesson group
            case 50:
                RongIM.getInstance().startGroupChat(this, String.valueOf(groupId), AppHelper.truncateName(groupName));
                // Finishing removes the selection list from the back stack, so leaving the chat
                // returns to the screen that opened this one.
                finish();
                break;
        }
    }

}
