// Stand-in for RongCloud IMKit: entry point over the in-memory RongIMClient; opens conversations through
// the app's rong://<package>/conversation/<type>?targetId=..&title=.. screen and keeps user/group names,
// redrawing the conversation rows when one is refreshed.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private UserInfoProvider userInfoProvider;
    private GroupInfoProvider groupInfoProvider;
    private ConversationBehaviorListener behaviorListener;
    private final List<Runnable> infoWatchers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /**
     * Only sets up RongContext here, whereas IMKit's init also initializes the IM client with the
     * app key.
     */
    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().setConnectionStatusListener(listener);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.getInstance().registerMessageType(type);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().setOnReceiveMessageListener(listener);
    }

    /**
     * isCacheUserInfo is ignored here: getUserInfo always caches what the provider returns,
     * whereas IMKit caches only when the flag is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        INSTANCE.userInfoProvider = provider;
    }

    /**
     * isCacheGroupInfo is ignored in the same way, and getTitle always caches a returned group.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        INSTANCE.groupInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        INSTANCE.behaviorListener = listener;
    }

    public ConversationBehaviorListener getConversationBehaviorListener() {
        return behaviorListener;
    }

    /** The current user, used as the sender of sent messages. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        refreshUserInfoCache(userInfo);
        RongIMClient.getInstance().setCurrentUserId(userInfo.getUserId());
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
        infoRefreshed();
    }

    public void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
        infoRefreshed();
    }

    /** Runs the watcher on the main thread after each refreshed user or group (how IMKit's conversation list redraws names). */
    public void addInfoWatcher(Runnable watcher) {
        infoWatchers.add(watcher);
    }

    public void removeInfoWatcher(Runnable watcher) {
        infoWatchers.remove(watcher);
    }

    private void infoRefreshed() {
        for (Runnable watcher : infoWatchers) mainHandler.post(watcher);
    }

    /** Cached, else asked of the provider (which may answer later through refreshUserInfoCache); the id as name until then. */
    public UserInfo getUserInfo(String userId) {
        if (!users.containsKey(userId) && userInfoProvider != null) {
            UserInfo info = userInfoProvider.getUserInfo(userId);
            if (info != null) users.put(userId, info);
        }
        return users.containsKey(userId) ? users.get(userId) : new UserInfo(userId, userId, null);
    }

    /** Name of the conversation's user or group, as getUserInfo. */
    public String getTitle(Conversation.ConversationType type, String targetId) {
        if (type != Conversation.ConversationType.GROUP) return getUserInfo(targetId).getName();
        if (!groups.containsKey(targetId) && groupInfoProvider != null) {
            Group group = groupInfoProvider.getGroupInfo(targetId);
            if (group != null) groups.put(targetId, group);
        }
        return groups.containsKey(targetId) ? groups.get(targetId).getName() : targetId;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, null, oldestMessageId, count, callback);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
                                   int oldestMessageId, int count, RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, objectName, oldestMessageId, count, callback);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }
}
