/*
 * Custom io.rong.imlib message tagged SysGroupMsg that carries a type string plus a group id and a
 * user id. It has two forms. The JSON form, in UTF-8, has the shape {msgType, content:{groupId,
 * userId}}; the byte constructor reads it and encode writes it. The Parcel form is read by the
 * Parcel constructor through CREATOR and written by writeToParcel. Within each pair the keys, or
 * the field order, must stay in step.
 */
package com.obletix.sanshi.receiver;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息
 */
@MessageTag(value = "SysGroupMsg", flag = 3)
public class SysMsgContent extends MessageContent {
    public static final String OBJECT_NAME = "SysGroupMsg";
    public static final String DISMISS = "DISMISS";

    private String messageType;

    // 群组ID
    private int groupId;
    // 用户ID
    private int userId;

    /**
     * 初始化消息内容，构造函数。
     *
     * @param data 通过传入的byte[]的所有参数，将异常处理逻辑放在此方法类。
     */
    public SysMsgContent(byte[] data) {
        // The raw bytes go to the superclass first; parsing them into this object's fields
        // follows.
        super(data);
        // Any parse failure is printed and swallowed. Fields set before the failure keep their
        // values and the rest stay at Java defaults; for example, with no "content" key the type
        // is read but both ids stay 0.
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            messageType = jsonObject.optString("msgType", "");
            JSONObject content = jsonObject.getJSONObject("content");
            if (content == null) {
                throw new JSONException("no content");
            }
            // An absent id key gives 0.
            groupId = content.optInt("groupId", 0);
            userId = content.optInt("userId", 0);
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in the order writeToParcel writes: type string, group id, user id.
     */
    public SysMsgContent(Parcel in) {
        messageType = in.readString();
        groupId = in.readInt();
        userId = in.readInt();
    }

    public static final Creator<SysMsgContent> CREATOR = new Creator<SysMsgContent>() {

        @Override
        public SysMsgContent createFromParcel(Parcel source) {
            return new SysMsgContent(source);
        }

        @Override
        public SysMsgContent[] newArray(int size) {
            return new SysMsgContent[size];
        }
    };

    /**
     * 序列化消息内容
     */
    @Override
    public byte[] encode() {
        // If messageType is null, org.json's put drops the key, so the bytes then carry no
        // "msgType".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgType", messageType);
            JSONObject content = new JSONObject();
            content.put("groupId", groupId);
            content.put("userId", userId);
            jsonObject.put("content", content);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON or its UTF-8 bytes failed, so callers get an empty
        // array rather than null.
        return new byte[0];
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, or the ids are read into the wrong fields.
        dest.writeString(messageType);
        dest.writeInt(groupId);
        dest.writeInt(userId);
    }

    public String getMessageType() {
        return messageType;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getUserId() {
        return userId;
    }
}
