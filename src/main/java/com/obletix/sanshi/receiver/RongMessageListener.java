package com.obletix.sanshi.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.concrete.chat.ChatActivity;
import com.obletix.sanshi.concrete.discovery.timeline.DoctorTimelineActivity;
import com.obletix.sanshi.fragment.workbench.WorkbenchFragment;
import com.obletix.sanshi.prefs.SessionPrefs;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * 融云消息接收监听: passes the app's own message types on to the screens that show them. Messages
 * are not consumed, so the IM library still handles them.
 */
public class RongMessageListener implements RongIMClient.OnReceiveMessageListener {

    @Override
    public boolean onReceived(Message message, int left) {
        Context context = AppManager.getInstance();
        MessageContent content = message.getContent();
        if (content instanceof WorkbenchContent) {
            // 工作台消息: the open workbench reloads its list
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(WorkbenchFragment.REFRESH_ACTION));
        } else if (content instanceof TimeLineMsgContent) {
            // 朋友圈消息: counted for the discovery badge and the timeline's "n条新消息" label
            SessionPrefs sessionPrefs = new SessionPrefs(context);
            int count = sessionPrefs.getNewMsgCount() + 1;
            sessionPrefs.setNewMsgCount(count);
            sessionPrefs.setNewMsgContent(((TimeLineMsgContent) content).getContent());
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    new Intent(DoctorTimelineActivity.NEW_MSG_ACTION).putExtra("amount", count));
        } else if (content instanceof SysMsgContent
                && SysMsgContent.DISMISS.equals(((SysMsgContent) content).getMessageType())) {
            // 群已解散: open chats of that group close, group lists refresh
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    new Intent(ChatActivity.DISMISS_GROUP_ACTION).putExtra("id", ((SysMsgContent) content).getGroupId()));
        }
        return false;
    }
}
