/*
 * Panel plugin that opens ChatQuestionnManageActivity for the chat it was tapped in. It follows
 * the same pattern as the phrase and search plugins: only when the host fragment is a
 * ConversationFragment does it build an intent from the context, conversation type and target id
 * and start it from the fragment. No result is expected, so onActivityResult does nothing.
 */
package com.obletix.sanshi.concrete.chat.im_custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.obletix.sanshi.R;
import com.obletix.sanshi.concrete.discovery.article.ChatQuestionnManageActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;

public class QuestionnairePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.question_ic);
    }

    @Override
    public String obtainTitle(Context context) {
        return "调查问卷";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Taps from any other fragment type fall through without effect.
        if(currentFragment instanceof ConversationFragment){
            ConversationFragment conversationFragment = (ConversationFragment) currentFragment;
            currentFragment.startActivity(
                    ChatQuestionnManageActivity.createIntent(
                            currentFragment.getContext(),
                            conversationFragment.getConversationType(),
                            conversationFragment.getTargetId()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
