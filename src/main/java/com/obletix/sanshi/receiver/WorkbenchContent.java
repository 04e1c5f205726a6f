/*
 * Custom io.rong.imlib message tagged WorkMessage for the workbench list. It carries a type, an
 * event, a text message, a module key and a push time. WorkbenchFragment reads the module key to
 * choose which screen a tapped row opens. The byte constructor and encode convert to and from
 * UTF-8 JSON of the shape {msgType, content:{event, message, module, pushDate}}. The Parcel
 * constructor, writeToParcel and CREATOR handle the Parcel form; within each pair the keys, or the
 * field order, must stay matched.
 */
package com.obletix.sanshi.receiver;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作台自定义消息
 */
@MessageTag(value = "WorkMessage", flag = 3)
public class WorkbenchContent extends MessageContent {
    public static final String OBJECT_NAME = "WorkMessage";
    /**
     * Possible values of messageType.
     */
    public static final String WORK_ASSISTANT = "WorkAssistant"; //工作助手
    public static final String SYSTEM_MESSAGE = "SystemMessage"; //系统消息

    private String messageType;
    private String event;
    private String message;
    private String module;
    private long pushDate;

    /**
     * 初始化消息内容，构造函数。
     *
     * @param data 通过传入的byte[]的所有参数，将异常处理逻辑放在此方法类。
     */
    public WorkbenchContent(byte[] data) {
        super(data);
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            // A missing "msgType" gives "".
            messageType = jsonObject.optString("msgType", "");
            // If the key is absent, getJSONObject throws JSONException. The catch below then
            // leaves event, message and module null and pushDate 0.
            JSONObject content = jsonObject.getJSONObject("content");
            if (content == null) content = new JSONObject();
            // Absent keys give "" or 0. An empty module makes the workbench click handler open
            // nothing.
            event = content.optString("event", "");
            message = content.optString("message", "");
            module = content.optString("module", "");
            pushDate = content.optLong("pushDate", 0);
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in the order writeToParcel writes: four strings, then the long push time.
     */
    public WorkbenchContent(Parcel in) {
        messageType = in.readString();
        event = in.readString();
        message = in.readString();
        module = in.readString();
        pushDate = in.readLong();
    }

    public static final Creator<WorkbenchContent> CREATOR = new Creator<WorkbenchContent>() {

        @Override
        public WorkbenchContent createFromParcel(Parcel source) {
            return new WorkbenchContent(source);
        }

        @Override
        public WorkbenchContent[] newArray(int size) {
            return new WorkbenchContent[size];
        }
    };

    /**
     * 序列化消息内容
     */
    @Override
    public byte[] encode() {
        // A null field is dropped from the JSON by org.json's put instead of being written as
        // null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgType", messageType);
            JSONObject content = new JSONObject();
            content.put("event", event);
            content.put("message", message);
            content.put("module", module);
            content.put("pushDate", pushDate);
            jsonObject.put("content", content);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returned only when building the JSON or its UTF-8 bytes failed.
        return new byte[0];
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the Parcel constructor's order, since values are read back by position.
        dest.writeString(messageType);
        dest.writeString(event);
        dest.writeString(message);
        dest.writeString(module);
        dest.writeLong(pushDate);
    }


    public String getMessageType() {
        return messageType;
    }


    public String getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public String getModule() {
        return module;
    }

    public long getPushDate() {
        return pushDate;
    }
}
