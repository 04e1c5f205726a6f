// Stand-in for RongCloud IMLib: a message of a conversation; id, sender and time are set when it is stored.
package io.rong.imlib.model;

public class Message {
    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private int messageId;
    private long receivedTime;
    private String senderUserId;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    /**
     * stored exists only in this stub; the real Message sets id, sender and time through separate
     * setters.
     */
    public void stored(int messageId, String senderUserId, long receivedTime) {
        this.messageId = messageId;
        this.senderUserId = senderUserId;
        this.receivedTime = receivedTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public int getMessageId() {
        return messageId;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public String getSenderUserId() {
        return senderUserId;
    }
}
