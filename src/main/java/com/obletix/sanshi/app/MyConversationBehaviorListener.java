/*
 * Handles taps on avatars in the IM conversation screen. Numeric user ids of 1000000 or more open
 * the patient page, and smaller ids other than the signed-in user open a common profile. Anything
 * else is ignored, and every callback returns false.
 */
package com.obletix.sanshi.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obletix.sanshi.concrete.chat.profile.CommonProfileActivity;
import com.obletix.sanshi.concrete.patient.patient.PatientMainActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MyConversationBehaviorListener implements RongIM.ConversationBehaviorListener {
	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
		if (userInfo != null) {
			String userId = userInfo.getUserId();
			// Only digit strings reach Integer.valueOf; one beyond int range would still throw
			// NumberFormatException.
			if (userId != null && userId.matches("\\d+")) {
				int id = Integer.valueOf(userInfo.getUserId());
				if (id >= 1000000) {
					Intent intent = PatientMainActivity.createIntent(context, id);
					context.startActivity(intent);
				} else if (id != AppManager.getInstance().getUserId()) {
					context.startActivity(CommonProfileActivity.createCommonProfileIntent(context, id));
				}

			}
		}
		return false;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
		return false;
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		return false;
	}

	@Override
	public boolean onMessageLinkClick(Context context, String s) {
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		return false;
	}
}
