// Stand-in for RongCloud IMLib: no server; messages are kept in memory per conversation and
// callbacks run on the main thread. deliver() is how an incoming message reaches this user.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<Message>> conversations = new LinkedHashMap<>();
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private ConnectionStatusListener statusListener;
    private OnReceiveMessageListener receiveListener;
    private String currentUserId;
    private final List<Runnable> storeWatchers = new ArrayList<>();
    private int lastMessageId;

    private RongIMClient() {
        registerMessageType(TextMessage.class);
        registerMessageType(RichContentMessage.class);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Only UNKNOWN here, unlike the real client's many codes, and no method of this stub calls
     * onError.
     */
    public enum ErrorCode { UNKNOWN }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus { CONNECTING, CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public static String objectName(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? "" : tag.value();
    }

    /** Text shown for a message in lists and matched by search. */
    public static String textOf(MessageContent content) {
        if (content instanceof TextMessage) return ((TextMessage) content).getContent();
        if (content instanceof RichContentMessage) return ((RichContentMessage) content).getTitle();
        return "[" + objectName(content) + "]";
    }

    public void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Reports a connection status to the listener, as the server would (e.g. KICKED_OFFLINE_BY_OTHER_CLIENT). */
    public void setConnectionStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) statusListener.onChanged(status);
    }

    /** The user id is the one set with setCurrentUserId, else the token itself. */
    public void connect(final String token, final ConnectCallback callback) {
        setConnectionStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        // Only an empty token is refused here, and any other token succeeds at once, whereas the
        // real client calls onTokenIncorrect for any token its server rejects.
        if (TextUtils.isEmpty(token)) {
            if (callback != null) mainHandler.post(new Runnable() { public void run() { callback.onTokenIncorrect(); } });
            return;
        }
        if (currentUserId == null) currentUserId = token;
        final String userId = currentUserId;
        setConnectionStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) mainHandler.post(new Runnable() { public void run() { callback.onSuccess(userId); } });
    }

    public void setCurrentUserId(String userId) {
        currentUserId = userId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void disconnect() {
        currentUserId = null;
        setConnectionStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // Never fails here: the message is stored at once, pushContent and pushData are ignored,
        // and the callback gets onAttached then onSuccess, whereas the real client sends through
        // its server and may report onError.
        store(message, currentUserId == null ? "" : currentUserId);
        if (callback == null) return;
        mainHandler.post(new Runnable() {
            public void run() {
                callback.onAttached(message);
                callback.onSuccess(message);
            }
        });
    }

    /**
     * An incoming message for this user: decoded with the type registered for objectName, stored,
     * and handed to the received-message listener.
     */
    public Message deliver(ConversationType type, String targetId, String senderUserId, String objectName, byte[] data) {
        MessageContent content;
        try {
            content = messageTypes.get(objectName).getConstructor(byte[].class).newInstance((Object) data);
        } catch (Exception e) {
            throw new IllegalArgumentException("unregistered message type " + objectName, e);
        }
        Message message = Message.obtain(targetId, type, content);
        store(message, senderUserId);
        // left is always 0 here, whereas the real client passes how many messages are still to
        // come.
        if (receiveListener != null) receiveListener.onReceived(message, 0);
        return message;
    }

    /** Runs the watcher on the main thread after each stored message (how IMKit's open screens learn of new messages). */
    public void addStoreWatcher(Runnable watcher) {
        storeWatchers.add(watcher);
    }

    public void removeStoreWatcher(Runnable watcher) {
        storeWatchers.remove(watcher);
    }

    private synchronized void store(Message message, String senderUserId) {
        for (Runnable watcher : storeWatchers) mainHandler.post(watcher);
        message.stored(++lastMessageId, senderUserId, System.currentTimeMillis());
        String key = message.getConversationType().getName() + "/" + message.getTargetId();
        List<Message> list = conversations.remove(key);
        if (list == null) list = new ArrayList<>();
        list.add(message);
        conversations.put(key, list); // the latest conversation goes last
    }

    /** The latest message of each conversation, newest conversation first. */
    public synchronized List<Message> getConversationList() {
        // Returns messages, not the Conversation objects that the real client's list holds.
        List<Message> result = new ArrayList<>();
        for (List<Message> list : conversations.values()) result.add(0, list.get(list.size() - 1));
        return result;
    }

    /** Newest first; objectName null means any type; oldestMessageId -1 means from the latest. */
    public void getHistoryMessages(ConversationType type, String targetId, String objectName, int oldestMessageId,
                                   int count, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        for (Message message : messagesOf(type, targetId)) {
            if (result.size() < count && (oldestMessageId == -1 || message.getMessageId() < oldestMessageId)
                    && (objectName == null || objectName.equals(objectName(message.getContent())))) {
                result.add(message);
            }
        }
        succeed(callback, result);
    }

    /** Newest first; beginTime 0 means from now, else only messages received before it. */
    public void searchMessages(ConversationType type, String targetId, String keyword, int count, long beginTime,
                               ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        for (Message message : messagesOf(type, targetId)) {
            String text = textOf(message.getContent());
            if (result.size() < count && (beginTime == 0 || message.getReceivedTime() < beginTime)
                    && text != null && text.contains(keyword)) {
                result.add(message);
            }
        }
        succeed(callback, result);
    }

    public synchronized void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        for (List<Message> list : conversations.values()) {
            for (Iterator<Message> it = list.iterator(); it.hasNext(); ) {
                int id = it.next().getMessageId();
                for (int messageId : messageIds) if (id == messageId) it.remove();
            }
        }
        for (Iterator<List<Message>> it = conversations.values().iterator(); it.hasNext(); ) {
            if (it.next().isEmpty()) it.remove();
        }
        succeed(callback, true);
    }

    public synchronized void clearMessages(ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        conversations.remove(type.getName() + "/" + targetId);
        succeed(callback, true);
    }

    private synchronized List<Message> messagesOf(ConversationType type, String targetId) {
        List<Message> list = conversations.get(type.getName() + "/" + targetId);
        List<Message> copy = list == null ? new ArrayList<Message>() : new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private <T> void succeed(final ResultCallback<T> callback, final T result) {
        if (callback != null) mainHandler.post(new Runnable() { public void run() { callback.onSuccess(result); } });
    }
}
