/*
 * Panel plugin that opens ChatSearchActivity for the chat it was tapped in. Inside a
 * ConversationFragment it hands the fragment's context, conversation type and target id to
 * ChatSearchActivity.createIntent and starts the intent from the fragment itself. Other fragments
 * are ignored, and nothing is started for a result, so onActivityResult stays empty.
 */
package com.obletix.sanshi.concrete.chat.im_custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.obletix.sanshi.R;
import com.obletix.sanshi.concrete.chat.ChatSearchActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;

public class MaterialSearchPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_material_search);
    }

    @Override
    public String obtainTitle(Context context) {
        return "素材搜索";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Without this check, the cast below would throw for any fragment that is not a
        // conversation fragment.
        if (currentFragment instanceof ConversationFragment) {
            ConversationFragment conversationFragment = (ConversationFragment) currentFragment;
            currentFragment.startActivity(
                    ChatSearchActivity.createIntent(
                            currentFragment.getContext(),
                            conversationFragment.getConversationType(),
                            conversationFragment.getTargetId()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
