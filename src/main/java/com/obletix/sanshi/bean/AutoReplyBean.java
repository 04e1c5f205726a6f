/*
 * Pairs an auto-reply id with its text. It is built either through the constructor or by Gson
 * matching the field names id and replyContent.
 */
package com.obletix.sanshi.bean;

/**
 * 自动回复内容 (Gson 按字段名解析)
 */
public class AutoReplyBean {

    private int id;
    private String replyContent;

    public AutoReplyBean(int id, String replyContent) {
        this.id = id;
        this.replyContent = replyContent;
    }

    public int getId() {
        return id;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
