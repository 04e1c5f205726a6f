/*
 * One chat history entry with sender id, name, avatar, message text and time. All values are set
 * once through the constructor and only read afterwards.
 */
package com.obletix.sanshi.bean;

/**
 * 聊天记录
 */
public class ChatRecord {

    private int id;
    private String name;
    private String content;
    private String avatar;
    /**
     * 秒
     */
    private long time;

    /**
     * The time argument is stored unchanged, so callers must pass it in the field's unit.
     */
    public ChatRecord(int id, String name, String content, String avatar, long time) {
        this.id = id;
        this.name = name;
        this.content = content;
        this.avatar = avatar;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getTime() {
        return time;
    }
}
