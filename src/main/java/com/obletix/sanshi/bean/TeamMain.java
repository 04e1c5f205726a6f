/*
 * Builds the team home data from one JSON object: lists of teams, doctors, dieticians and health
 * managers, each filled from its own array.
 */
package com.obletix.sanshi.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队首页：团队、医生、营养师和健康管理师列表
 */
public class TeamMain {
    private List<Team> teams;
    private List<BaseDoctor> doctors;
    private List<BaseDietitan> dietitans;
    private List<BaseManager> managers;

    /**
     * All four arrays are parsed the same way. A missing array gives an empty list, and each
     * element is read with optJSONObject and handed to its bean's constructor in array order; an
     * element that is not an object is passed on as null. A groups array of 3 entries yields a
     * team list of 3 in the same order. A JSONException from any element's constructor aborts the
     * whole parse.
     */
    public TeamMain(JSONObject jo) throws JSONException {
        JSONArray ja = jo.optJSONArray("groups");//	多个团队
        int length = ja == null ? 0 : ja.length();
        teams = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject obj = ja.optJSONObject(i);
            teams.add(new Team(obj));
        }

        JSONArray ja1 = jo.optJSONArray("doctorFriends");//	多个医生
        length = ja1 == null ? 0 : ja1.length();
        doctors = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject obj = ja1.optJSONObject(i);
            doctors.add(new BaseDoctor(obj));
        }

        JSONArray ja3 = jo.optJSONArray("dieticianFriends");//	多个营养师
        length = ja3 == null ? 0 : ja3.length();
        dietitans = new ArrayList<BaseDietitan>(length);
        for (int i = 0; i < length; i++) {
            JSONObject obj = ja3.optJSONObject(i);
            dietitans.add(new BaseDietitan(obj));
        }

        JSONArray ja2 = jo.optJSONArray("healthManagerFriends");//	多个健康管理师
        length = ja2 == null ? 0 : ja2.length();
        managers = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject obj = ja2.optJSONObject(i);
            managers.add(new BaseManager(obj));
        }
    }

    public List<Team> getTeams() {
        return teams;
    }

    public List<BaseDoctor> getDoctors() {
        return doctors;
    }

    public List<BaseDietitan> getDietitans() {
        return dietitans;
    }

    public List<BaseManager> getManagers() {
        return managers;
    }
}
