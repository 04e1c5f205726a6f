/*
 * Panel plugin that, when tapped in a ConversationFragment, opens ChatKnowledgeLibActivity tied to
 * the open chat through its target id and conversation type. Unlike the food, sport and manual
 * plugins, it uses its own screen rather than ChatCommonListActivity and passes no integer, only
 * the trailing true. Other fragments get no response, and activity results are ignored.
 */
package com.obletix.sanshi.concrete.chat.im_custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.obletix.sanshi.R;
import com.obletix.sanshi.concrete.discovery.article.ChatKnowledgeLibActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;

public class KnowledgeLibPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_chat_knowledge);
    }

    @Override
    public String obtainTitle(Context context) {
        return "知识库";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        if (currentFragment instanceof ConversationFragment) {
            ConversationFragment conversationFragment = (ConversationFragment) currentFragment;
            // Uses the same argument order as the common-list plugins (target id, type, host
            // activity, flag), minus the integer.
            currentFragment.startActivity(
                    ChatKnowledgeLibActivity.createKnowledgeLibIntent
                            (conversationFragment.getTargetId(),
                                    conversationFragment.getConversationType(),
                                    currentFragment.getActivity(), true));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
