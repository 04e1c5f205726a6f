/*
 * Turns a JSON object of system parameters into a list of key-value pairs under five fixed keys.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统参数，以键值对列表保存
 */
public class SysParams {
    public static final String IMG_BASIC_URL = "resourceDomain";//域名key
    public static final String SYS_DOC_MOMENT_NOTIFY_USER_ID = "systemDocMomentNotiUserId";
    public static final String SYS_NOTICE_USER_ID = "systemNoticeUserId";
    public static final String WEB_DOMAIN = "webDomain";
    public static final String WORKBENCH_MSG_ID = "systemWorkMessageUserId";
    private List<KeyValue> list = new ArrayList<>();

    /**
     * Always adds all five pairs in the order of the constants, even when a key is missing; its
     * value is then an empty string. Other keys in the JSON are ignored. The list holds five
     * entries after construction unless a caller changes it through getList.
     */
    public SysParams(JSONObject jo) throws JSONException {
        String uRl = jo.optString(IMG_BASIC_URL, "");
        String mId = jo.optString(SYS_DOC_MOMENT_NOTIFY_USER_ID, "");
        String nId = jo.optString(SYS_NOTICE_USER_ID, "");
        String wUrl = jo.optString(WEB_DOMAIN, "");
        String fId = jo.optString(WORKBENCH_MSG_ID, "");

        list.add(new KeyValue(IMG_BASIC_URL, uRl));
        list.add(new KeyValue(SYS_DOC_MOMENT_NOTIFY_USER_ID, mId));
        list.add(new KeyValue(SYS_NOTICE_USER_ID, nId));
        list.add(new KeyValue(WEB_DOMAIN, wUrl));
        list.add(new KeyValue(WORKBENCH_MSG_ID, fId));
    }

    public List<KeyValue> getList() {
        return list;
    }
}
