/*
 * Loads the current user's contacts and groups them into ChatMemberGroup sections for an
 * expandable list. parseBody hands the raw text to parseList, which reads four arrays from one
 * JSON object: doctorFriends, dieticianFriends, healthManagerFriends and patients. It always
 * returns four groups in that order, empty ones included. Each group gets a fixed numeric id and
 * label when it is created.
 */
package com.obletix.sanshi.request;

import com.obletix.sanshi.annotation.CacheLoad;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.bean.ChatMember;
import com.obletix.sanshi.bean.ChatMemberGroup;
import com.obletix.sanshi.bean.Patient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三师团队的聊天好友列表请求类
 */
@CacheLoad
public class ContactsRequest extends ExpandableListRequest {
    public static final int REQUEST_CODE = 0x33;

    /**
     * Builds a request with all three listeners null; FilteredContactsRequest's constructor relies
     * on this one implicitly.
     */
    public ContactsRequest() {
        this(null, null, null);
    }

    public ContactsRequest(ErrorListener errListener, LoadListener loadListener,
                           ResponseListener<? super List<ChatMemberGroup>> l) {
        super(REQUEST_CODE, errListener, loadListener, l);
    }

    /**
     * Returns null. parseItem forwards to it, but parseList builds its members directly and never
     * calls it.
     */
    protected ChatMemberGroup parseGroup(JSONObject json) throws JSONException {
        return null;
    }

    @Override
    protected Object parseItem(JSONObject json) throws JSONException {
        return parseGroup(json);
    }

    @Override
    protected List<ChatMemberGroup> parseList(String json) throws JSONException {
        // 医生列表、营养师列表、健康管理师列表、我的患者
        List<ChatMemberGroup> groups = new ArrayList<>(3);
        JSONObject obj = new JSONObject(json);
        ChatMemberGroup group; // 对话组
        List<ChatMember> members; // 成员列表
        int count;

        // 医生列表
        JSONObject doctorJson;
        JSONArray doctorArray = obj.optJSONArray("doctorFriends");
        // A missing array counts as zero entries, giving an empty doctor group rather than an
        // error.
        count = doctorArray == null ? 0 : doctorArray.length();
        members = new ArrayList<>(count);
        for (int i=0; i<count; i++) {
            doctorJson = doctorArray.optJSONObject(i);
            ChatMember member = new ChatMember(doctorJson);
            members.add(member);
        }
        group = new ChatMemberGroup(1, "医师列表", members);
        groups.add(group);

        // 营养师列表，不含当前用户自己
        int userId = AppManager.getInstance().getUserId();
        JSONArray familyArray = obj.optJSONArray("dieticianFriends");
        count = familyArray == null ? 0 : familyArray.length();
        members = new ArrayList<>(count);
        for (int i=0; i<count; i++) {
            JSONObject obj2 = familyArray.optJSONObject(i);
            if (obj2.optInt("id") != userId) {
                members.add(new ChatMember(familyArray.optJSONObject(i)));
            }
        }
        group = new ChatMemberGroup(4, "营养师列表", members);
        groups.add(group);

        // 健康管理师列表
        JSONObject friend;
        JSONArray friendsJson = obj.optJSONArray("healthManagerFriends");
        count = friendsJson == null ? 0 : friendsJson.length();
        members = new ArrayList<>(count);
        for (int i=0; i<count; i++) {
            friend = friendsJson.optJSONObject(i);
            members.add(new ChatMember(friend));
        }
        group = new ChatMemberGroup(2, "健康管理师列表", members);
        groups.add(group);

        // 我的患者
        JSONObject patientJson;
        JSONArray patientArray = obj.optJSONArray("patients");
        count = patientArray == null ? 0 : patientArray.length();
        members = new ArrayList<>(count);
        for (int i=0; i<count; i++) {
            patientJson = patientArray.optJSONObject(i);
            // Patient entries are parsed as Patient first and then wrapped, unlike the other
            // groups, which build ChatMember straight from the JSON.
            Patient patient = new Patient(patientJson);
            members.add(new ChatMember(patient));
        }
        group = new ChatMemberGroup(3, "我的患者", members);
        groups.add(group);

        return groups;
    }

    @Override
    protected Object parseBody(String json) throws JSONException {
        return parseList(json);
    }

    @Override
    protected String getApi() {
        int userId = AppManager.getInstance().getUserId();
        // Same user-id path pattern as the chat group list, so user 7 gives
        // "waiter/group/contacts/7".
        return String.format(Locale.CHINA, "waiter/group/contacts/%1$d", userId);
    }
}
