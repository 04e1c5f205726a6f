/*
 * Wraps a timeline message content and lazily computes a hash from its friendsring id and sender
 * id, caching the result after the first call.
 */
package com.obletix.sanshi.bean;

import com.obletix.sanshi.receiver.TimeLineMsgContent;

import java.util.Locale;

/**
 * 新时间线消息实体类
 */
public class NewTimelineMsg {

    private TimeLineMsgContent content;
    private int likeHashCode;

    public NewTimelineMsg(TimeLineMsgContent content) {
        this.content = content;
    }

    public TimeLineMsgContent getContent() {
        return content;
    }

    public int getLikeHashCode() {
        // 0 means the hash is not yet computed; ids 12 and 34 hash the string "12_34", and
        // Locale.CHINA fixes how the digits are formatted.
        if (likeHashCode != 0) {
            return likeHashCode;
        }
        int hc = String.format(Locale.CHINA, "%1$d_%2$d", content.getFriendsringId(), content.getFromUserId()).hashCode();
        likeHashCode = hc;
        return hc;
    }
}
