/*
 * Named group of chat members for an expandable list, whose children are the ChatMember list it
 * was given. The constants pair each member role (doctor, health manager, patient, dietician) with
 * a numeric group id and a string code.
 */
package com.obletix.sanshi.bean;

import java.util.List;

/**
 * 聊天成员分组实体，包含组名
 */
public class ChatMemberGroup implements ExpandableBean<ChatMember>, Name {

    public static final int DOCTOR_GROUP_ID = 1;
    public static final String DOCTOR_GROUP = "DOCTOR";

    public static final int HEALTH_MANAGER_GROUP_ID = 2;
    public static final String HEALTH_MANAGER_GROUP = "HEALTH_MANAGER";

    public static final int PATIENT_GROUP_ID = 3;
    /**
     * The patient role's code is "PMUSER", not a word matching the constant's name.
     */
    public static final String PATIENT_GROUP = "PMUSER";

    public static final int DIETICIAN_GROUP_ID = 4;
    public static final String DIETICIAN_GROUP = "DIETICIAN";

    private int id;
    private String name;
    private List<ChatMember> list;

    /**
     * The list reference is stored as passed, not copied, so later changes to that list show
     * through getChildList.
     */
    public ChatMemberGroup(int id, String name, List<ChatMember> list) {
        this.id = id;
        this.name = name;
        this.list = list;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<ChatMember> getChildList() {
        return list;
    }
}
