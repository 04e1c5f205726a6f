/*
 * Chat message search hit. Name and avatar have setters, so they can be filled in or replaced
 * after construction, while content and time stay as given.
 */
package com.obletix.sanshi.bean;

/**
 * 聊天消息搜索结果
 */
public class SearchResult {

    private String name;
    private String content;
    private long time;
    private String avatar;

    public SearchResult(String name, String content, long time, String avatar) {
        this.name = name;
        this.content = content;
        this.time = time;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
