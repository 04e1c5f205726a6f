package com.obletix.sanshi.bean;

import org.json.JSONObject;

public class ShareInfo {
    //activityKey (非) 分享活动的key
    //platformValue (非) 分享的平台，缺省为-1
    //title (非) 分享内容的标题
    //content (非) 分享内容
    //image (非) 分享使用 缩略图 的地址
    //url (非)  分享内容的目标链接

    private String key;
    private String title;
    private String content;
    private String image;
    private String url;
    private int platformValue;

    /**
     * Every read uses an opt call with a default, so this never throws. key comes from
     * "activityKey".
     */
    public ShareInfo(JSONObject jo) {
        key = jo.optString("activityKey", "");
        title = jo.optString("title", "");
        content = jo.optString("content", "");
        image = jo.optString("image", "");
        url = jo.optString("url", "");
        platformValue = jo.optInt("platformValue", -1);
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getPlatformValue() {
        return platformValue;
    }
}
