/*
 * Represents a named patient group parsed from JSON, whose members are built as Patient objects
 * and exposed as the child list of an expandable list. The selected flag exists only in memory,
 * set through the Select interface, and is never read from JSON.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分组
 */

public class PatientGroup implements ExpandableBean<Patient>, NameID, Select {
    private int id;
    private String name;
    private boolean selected;
    private List<Patient> patients;

    public PatientGroup(JSONObject json) throws JSONException {
        id = json.optInt("groupId", 0);
        name = json.optString("groupName", "");
        JSONArray array = json.optJSONArray("groupMember");
        // A missing groupMember array gives an empty, non-null member list.
        int size = array == null ? 0 : array.length();
        JSONObject object;
        patients = new ArrayList<>(size);
        for (int j = 0; j < size; j++) {
            object = array.optJSONObject(j);
            patients.add(new Patient(object));
        }

    }

    @Override
    public List<Patient> getChildList() {
        // Returns the internal list itself, so changes made through it change this group.
        return patients;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
