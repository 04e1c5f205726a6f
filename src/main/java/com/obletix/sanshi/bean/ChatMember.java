/*
 * Chat participant with id, name and avatar. It is built from explicit values, from a JSON object
 * that uses the key "headUrl" for the avatar, or from a Patient. The first two constructors leave
 * the patient null.
 */
package com.obletix.sanshi.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 对话成员 (医生、营养师、健康管理师或患者)
 */
public class ChatMember implements NameID, Avatar, Serializable {

    private int id;
    private String name;
    private String avatar;
    /**
     * 仅患者有; Patient 不可序列化, 故不随 Intent 传递
     */
    private transient Patient patient;

    public ChatMember(int id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    public ChatMember(JSONObject json) {
        this(json.optInt("id", 0), json.optString("name", ""), json.optString("headUrl", ""));
    }

    /**
     * Copies id, name and head icon from the patient and keeps the patient itself. Because that
     * field is transient, getPatient returns null again once the member has gone through Java
     * serialization.
     */
    public ChatMember(Patient patient) {
        this(patient.getId(), patient.getName(), patient.getHeadIcon());
        this.patient = patient;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public Patient getPatient() {
        return patient;
    }
}
