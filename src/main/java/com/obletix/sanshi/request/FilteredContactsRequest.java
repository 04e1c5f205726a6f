/*
 * Loads the same endpoint as ContactsRequest but leaves out anyone whose id belongs to the members
 * given at construction. The constructor indexes those members by id in a SparseArray, and
 * parseList checks each parsed doctor, health manager and patient against it. Only three groups
 * are built; there is no dietician group here. Listeners stay null because the superclass's
 * no-argument constructor is used.
 */
package com.obletix.sanshi.request;

import android.util.SparseArray;

import com.obletix.sanshi.bean.ChatMember;
import com.obletix.sanshi.bean.ChatMemberGroup;
import com.obletix.sanshi.bean.Patient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人列表请求，排除构造时传入的成员
 */
public class FilteredContactsRequest extends ContactsRequest {
    /**
     * Lookups only test for null, so a duplicate id in the input just replaces the earlier entry
     * with no other effect.
     */
    private SparseArray<ChatMember> membersById;

    public FilteredContactsRequest(List<ChatMember> members) {
        // members must be non-null; an empty list excludes no one.
        membersById = new SparseArray<>(members.size());
        for (ChatMember member : members) {
            membersById.put(member.getId(), member);
        }
    }

    @Override
    protected Object parseBody(String json) throws JSONException {
        return parseList(json);
    }

    @Override
    protected List<ChatMemberGroup> parseList(String json) throws JSONException {
        // 医生列表、健康管理师列表、我的患者
        List<ChatMemberGroup> groups = new ArrayList<>(3);
        JSONObject obj = new JSONObject(json);
        ChatMemberGroup group; // 对话组
        List<ChatMember> members; // 成员列表
        ChatMember member;
        int count;

        // 医生列表
        JSONObject doctorJson;
        JSONArray doctorArray = obj.optJSONArray("doctorFriends");
        count = doctorArray == null ? 0 : doctorArray.length();
        members = new ArrayList<>(count);
        for (int i=0; i<count; i++) {
            doctorJson = doctorArray.optJSONObject(i);
            member = new ChatMember(doctorJson);
            // SparseArray.get returns null for an absent key, so a member is kept only when its id
            // was not passed in.
            if (membersById.get(member.getId()) == null) {
                members.add(member);
            }
        }
        group = new ChatMemberGroup(1, "医师列表", members);
        groups.add(group);

        // 健康管理师列表
        JSONObject friend;
        JSONArray friendsJson = obj.optJSONArray("healthManagerFriends");
        count = friendsJson == null ? 0 : friendsJson.length();
        members = new ArrayList<>(count);
        for (int i=0; i<count; i++) {
            friend = friendsJson.optJSONObject(i);
            member = new ChatMember(friend);
            if (membersById.get(member.getId()) == null) {
                members.add(member);
            }
        }
        group = new ChatMemberGroup(2, "健康管理师列表", members);
        groups.add(group);

        // 我的患者
        JSONObject patientJson;
        Patient patient;
        JSONArray patientArray = obj.optJSONArray("patients");
        count = patientArray == null ? 0 : patientArray.length();
        members = new ArrayList<>(count);
        for (int i=0; i<count; i++) {
            patientJson = patientArray.optJSONObject(i);
            patient = new Patient(patientJson);
            // Patients are checked by Patient id before being wrapped into a ChatMember.
            if (membersById.get(patient.getId()) == null) {
                member = new ChatMember(patient);
                members.add(member);
            }
        }
        group = new ChatMemberGroup(3, "我的患者", members);
        groups.add(group);
        return groups;
    }
}
