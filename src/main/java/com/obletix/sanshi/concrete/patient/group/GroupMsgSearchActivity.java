/*
 * Searches chat messages in a group conversation by reusing PatientMsgSearchActivity. The intent
 * is built by the parent and redirected to this class. The search hint is cleared, and the
 * searched conversation type is GROUP.
 */
package com.obletix.sanshi.concrete.patient.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obletix.sanshi.concrete.patient.patient.PatientMsgSearchActivity;

import io.rong.imlib.model.Conversation;

/**
 * description: 在分组中搜索聊天记录.
 */

public class GroupMsgSearchActivity extends PatientMsgSearchActivity {

    public static Intent newIntent(Context context, String groupId) {
        Intent intent = PatientMsgSearchActivity.createIntent(context, groupId);
        // setClass changes only the target, so the extras put in by createIntent stay on the
        // intent.
        intent.setClass(context, GroupMsgSearchActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // searchEdit is set up inside super.onCreate, so the hint can only be cleared after that
        // call.
        searchEdit.setHint("");
    }

    @Override
    protected Conversation.ConversationType conversationType() {
        return Conversation.ConversationType.GROUP;
    }

}
