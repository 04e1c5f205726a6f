/*
 * Custom io.rong.imlib message tagged DocMomentNoti that reports an event on a post. It carries
 * the post id, the sender's id, name and avatar URL, an image, a creation time and text. MOMENT,
 * COMMENT and PRAISE are the type values the class names. The byte constructor and encode convert
 * to and from UTF-8 JSON of the shape {msgType, content:{...}}, with keys matching the field
 * names. The Parcel constructor, writeToParcel and CREATOR handle the Parcel form. Within each
 * pair the keys, or the field order, must match.
 */
package com.obletix.sanshi.receiver;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友圈消息
 */
@MessageTag(value = "DocMomentNoti", flag = 3)
public class TimeLineMsgContent extends MessageContent {

    public static final String MOMENT = "MOMENT";
    public static final String COMMENT = "COMMENT";
    public static final String PRAISE = "PRAISE";

    public static final String OBJECT_NAME = "DocMomentNoti";

    /**
     * Set from "msgType"; compared by readers against the constants above.
     */
    private String messageType;

    // 朋友圈id
    private int friendsringId;
    // 用户id
    private int fromUserId;
    // 名字
    private String fromUserName;
    // 用户头像
    private String fromUserHeadUrl;
    // 朋友圈图片
    private String image;
    // 时候
    private long createTime;
    // 朋友圈内容
    private String content;

    /**
     * 初始化消息内容，构造函数。
     *
     * @param data 通过传入的byte[]的所有参数，将异常处理逻辑放在此方法类。
     */
    public TimeLineMsgContent(byte[] data) {
        super(data);
        // Failures are printed and swallowed. Fields parsed before the error keep their values and
        // the rest stay null or 0; for example, with no "content" object only the type is set.
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            messageType = jsonObject.optString("msgType", "");
            JSONObject content = jsonObject.getJSONObject("content");
            if (content == null) {
                throw new JSONException("no content");
            }

            // Absent keys give 0 for the numbers and "" for the strings, so a parsed message never
            // holds null text fields.
            friendsringId = content.optInt("friendsringId", 0);
            fromUserId = content.optInt("fromUserId", 0);
            fromUserName = content.optString("fromUserName", "");
            fromUserHeadUrl = content.optString("fromUserHeadUrl", "");
            image = content.optString("image", "");
            // Read as a long with a default of 0.
            createTime = content.optLong("createTime", 0);
            // The field is qualified because the local JSONObject shares its name.
            this.content = content.optString("content", "");
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in the order writeToParcel writes: string, int, int, string, string, string, long,
     * string.
     */
    public TimeLineMsgContent(Parcel in) {
        messageType = in.readString();
        friendsringId = in.readInt();
        fromUserId = in.readInt();
        fromUserName = in.readString();
        fromUserHeadUrl = in.readString();
        image = in.readString();
        createTime = in.readLong();
        content = in.readString();
    }

    /**
     * Used by the Parcel machinery to rebuild instances through the Parcel constructor.
     */
    public static final Creator<TimeLineMsgContent> CREATOR = new Creator<TimeLineMsgContent>() {

        @Override
        public TimeLineMsgContent createFromParcel(Parcel source) {
            return new TimeLineMsgContent(source);
        }

        @Override
        public TimeLineMsgContent[] newArray(int size) {
            return new TimeLineMsgContent[size];
        }
    };

    /**
     * 序列化消息内容
     */
    @Override
    public byte[] encode() {
        // org.json's put drops a key whose value is null, so any null string field is left out of
        // the JSON rather than written as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgType", messageType);
            JSONObject content = new JSONObject();
            content.put("friendsringId", friendsringId);
            content.put("fromUserId", fromUserId);
            content.put("fromUserName", fromUserName);
            content.put("fromUserHeadUrl", fromUserHeadUrl);
            content.put("image", image);
            content.put("createTime", createTime);
            content.put("content", this.content);
            jsonObject.put("content", content);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returned only after building the JSON or its bytes failed.
        return new byte[0];
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the same order as the Parcel constructor, since values are read by position.
        dest.writeString(messageType);
        dest.writeInt(friendsringId);
        dest.writeInt(fromUserId);
        dest.writeString(fromUserName);
        dest.writeString(fromUserHeadUrl);
        dest.writeString(image);
        dest.writeLong(createTime);
        dest.writeString(content);
    }

    public String getMessageType() {
        return messageType;
    }

    public int getFriendsringId() {
        return friendsringId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserHeadUrl() {
        return fromUserHeadUrl;
    }

    public String getImage() {
        return image;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
