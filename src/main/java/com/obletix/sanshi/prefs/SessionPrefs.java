/*
 * Keeps the current session's uid, token, check-in time, pending message summary and auto-reply
 * settings in the private "user" preferences file. Each setter writes one key through BasePrefs
 * and each getter reads it back with a default. Most getters pass 0 or "" explicitly, but the
 * auto-reply getters use the one-argument BasePrefs forms. So a missing auto-reply timestamp reads
 * as -1 while a missing check-in timestamp reads as 0.
 */
package com.obletix.sanshi.prefs;

import android.content.Context;

public final class SessionPrefs extends BasePrefs {

    private final String uidKey = "uid";
    private final String tokenKey = "token";
    private final String checkInTsKey = "check_in_ts";
    private final String newMsgContentKey = "new_msg_content";
    private final String newMsgCountKey = "new_msg_count";
    private final String autoReplyKey = "auto_reply";
    private final String autoReplyIdKey = "auto_reply_id";
    private final String autoReplyTimeStampKey = "auto_reply_time_stamp";

    public SessionPrefs(Context context) {
        super(context);
        // The "user" file is separate from the "user_<id>" files opened by UserInfoPrefs, so
        // clearAll here leaves stored profiles in place.
        prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public void setUid(int uid) {
        saveInt(uidKey, uid);
    }

    public int getUid() {
        // Returns 0 when no uid has been stored.
        return getInt(uidKey, 0);
    }

    public void setToken(String token) {
        saveString(tokenKey, token);
    }

    public String getToken() {
        return getString(tokenKey, "");
    }

    public void setCheckInTs(long timeStamp) {
        saveLong(checkInTsKey, timeStamp);
    }

    public long getCheckInTs() {
        return getLong(checkInTsKey, 0L);
    }

    public void setNewMsgContent(String message) {
        saveString(newMsgContentKey, message);
    }

    public String getNewMsgContent() {
        return getString(newMsgContentKey, "");
    }

    public void setNewMsgCount(int count) {
        saveInt(newMsgCountKey, count);
    }

    public int getNewMsgCount() {
        return getInt(newMsgCountKey, 0);
    }

    public void setAutoReply(String autoReply) {
        saveString(autoReplyKey, autoReply);
    }

    public String getAutoReply() {
        return getString(autoReplyKey);
    }

    public void setAutoReplyId(int id) {
        saveInt(autoReplyIdKey, id);
    }

    public int getAutoReplyId() {
        // Uses the one-argument getInt, so a missing id reads as 0.
        return getInt(autoReplyIdKey);
    }

    public void setAutoReplyTimeStamp(long timeStamp) {
        saveLong(autoReplyTimeStampKey, timeStamp);
    }

    public long getAutoReplyTimeStamp() {
        // The one-argument getLong defaults to -1, unlike getCheckInTs, which defaults to 0.
        return getLong(autoReplyTimeStampKey);
    }

}
