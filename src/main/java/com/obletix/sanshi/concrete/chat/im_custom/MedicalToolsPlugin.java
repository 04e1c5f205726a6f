/*
 * Panel plugin that opens MedicalToolsActivity with a plain explicit intent. Unlike its siblings,
 * it carries no conversation details and has no ConversationFragment check, so it opens from
 * whatever fragment hosts the extension.
 */
package com.obletix.sanshi.concrete.chat.im_custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.obletix.sanshi.R;
import com.obletix.sanshi.concrete.chat.MedicalToolsActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class MedicalToolsPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_medical_tool);
    }

    @Override
    public String obtainTitle(Context context) {
        return "医学工具";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Started through the host activity rather than the fragment, with no extras attached.
        currentFragment.getActivity().startActivity(
                new Intent(currentFragment.getActivity(), MedicalToolsActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
